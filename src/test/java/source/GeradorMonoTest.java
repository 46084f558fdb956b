package source;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JInternalFrame;

import org.junit.jupiter.api.Test;

import VelbeDor.Gerador.GUI_GraficoMono2;
import VelbeDor.Gerador.ObjetoTarefaParaGrafico;

/** The one-processor scheduler generator, from its menu item to its views. */
class GeradorMonoTest {

    static JInternalFrame abrir() throws Exception {
        return Janelas.abrir(Janelas.iniciar(), "Scheduler generator - one processor", JInternalFrame.class);
    }

    static void tarefa(JInternalFrame janela, boolean periodica, String nome, String carga, String periodoDeadline,
            String chegada, String deadlineOcorrencias) {
        // doClick flips the box, so it is clicked only when its state differs from the one wanted.
        javax.swing.JCheckBox caixa = (javax.swing.JCheckBox) PrioridadeTest.campo(janela, "periodicaBox");
        if (caixa.isSelected() != periodica) {
            caixa.doClick();
        }
        PrioridadeTest.escrever(janela, "nomeField", nome);
        PrioridadeTest.escrever(janela, "cargaField", carga);
        PrioridadeTest.escrever(janela, "deadlinePeriodoField", periodoDeadline);
        PrioridadeTest.escrever(janela, "minChegadaChegadaField", chegada);
        PrioridadeTest.escrever(janela, "deadlineOcorrenciaField", deadlineOcorrencias);
        PrioridadeTest.clicar(janela, "inserirButton");
    }

    static List<String> linhas(GUI_GraficoMono2 grafico) {
        List<String> linhas = new ArrayList<>();
        @SuppressWarnings("unchecked")
        ArrayList<ObjetoTarefaParaGrafico> tarefas = (ArrayList<ObjetoTarefaParaGrafico>) PrioridadeTest.campo(grafico, "tarefas");
        for (ObjetoTarefaParaGrafico t : tarefas) {
            StringBuilder linha = new StringBuilder(t.getNome() + ":");
            // At most four bars per task are printed; a task with no start list prints just its
            // name.
            for (int i = 0; t.getTemposDeInicio() != null && i < Math.min(4, t.getTemposDeInicio().size()); i++) {
                // End times are compared by absolute value, so a negative entry reads as its
                // magnitude.
                linha.append(" ").append(t.getTemposDeInicio().get(i)).append("-").append(Math.abs((Float) t.getTemposDeTermino().get(i)));
            }
            linhas.add(linha.toString());
        }
        return linhas;
    }

    @Test
    void periodoCrescenteDaAOrdemDaTaxaMonotonica() throws Exception {
        JInternalFrame janela = abrir();
        try (Dialogos dialogos = new Dialogos()) {
            Janelas.naEDT(() -> {
                // P2 is entered first, so the order in the plot comes from the formula and not
                // from the input.
                tarefa(janela, true, "P2", "2", "6", "0", "");
                tarefa(janela, true, "P1", "1", "4", "0", "");
                PrioridadeTest.escrever(janela, "nomeEscField", "PorPeriodo");
                PrioridadeTest.escrever(janela, "formulaField", "[TP]");
                PrioridadeTest.clicar(janela, "concluirButton");
            });
            // No dialog at all means the scheduler was accepted.
            assertEquals(List.of(), dialogos.mensagens());
        }
        // P1 (load 1, period 4) runs at 0, 4, 8 and 12; P2 (load 2, period 6) fills 1 to 3, 6 to
        // 8, and after P1's job at 12 runs 13 to 15.
        GUI_GraficoMono2 grafico = Janelas.naDesktop(GUI_GraficoMono2.class);
        assertNotNull(grafico);
        // The bars ALG_TaxaMonotonica gives for the same set (MonoprocessadorTest).
        assertEquals(List.of("P1: 0.0-1.0 4.0-5.0 8.0-9.0 12.0-13.0", "P2: 1.0-3.0 6.0-8.0 13.0-15.0"), linhas(grafico));
    }

    /** Enters the tasks, names the scheduler and its formula, and presses Start. */
    static List<String> executar(JInternalFrame janela, String formula, String... opcoes) throws Exception {
        // Any dialog shown during the run is confirmed, and its message returned for the caller to
        // check.
        try (Dialogos dialogos = new Dialogos()) {
            Janelas.naEDT(() -> {
                PrioridadeTest.escrever(janela, "nomeEscField", "Gerado");
                PrioridadeTest.escrever(janela, "formulaField", formula);
                // Options are clicked in the order given.
                for (String opcao : opcoes) {
                    PrioridadeTest.clicar(janela, opcao);
                }
                PrioridadeTest.clicar(janela, "concluirButton");
            });
            return dialogos.mensagens();
        }
    }

    @Test
    void deadlineDinamicoNaChegadaDaAOrdemDoEDF() throws Exception {
        JInternalFrame janela = abrir();
        Janelas.naEDT(() -> {
            tarefa(janela, true, "P1", "2", "5", "0", "");
            tarefa(janela, true, "P2", "4", "7", "0", "");
        });
        executar(janela, "[TD]", "prioridadeDinamicaRadioButton", "chegadaRadioButton");
        // At 5 the second job of P1 (deadline 10) waits for P2 (deadline 7); rate monotonic would
        // preempt P2 there.
        assertEquals(List.of("P1: 0.0-2.0 6.0-7.0 7.0-8.0 12.0-14.0", "P2: 2.0-5.0 5.0-6.0 8.0-10.0 10.0-12.0"),
                linhas(Janelas.naDesktop(GUI_GraficoMono2.class)));
    }

    @Test
    void deadlineDinamicoNaConclusaoOrdenaDesdeOInicio() throws Exception {
        JInternalFrame janela = abrir();
        Janelas.naEDT(() -> {
            tarefa(janela, true, "P1", "4", "7", "0", "7");
            tarefa(janela, true, "P2", "2", "5", "0", "5");
        });
        executar(janela, "[TD]", "prioridadeDinamicaRadioButton", "concluidaRadioButton");
        // The first jobs already run in deadline order: P2 (deadline 5) before P1 (deadline 7).
        List<String> linhas = linhas(Janelas.naDesktop(GUI_GraficoMono2.class));
        // containsAll, because the order of the rows is not fixed by this assertion.
        assertTrue(linhas.containsAll(List.of("P2: 0.0-2.0 6.0-8.0 12.0-14.0 15.0-17.0", "P1: 2.0-6.0 8.0-12.0 14.0-15.0 17.0-20.0")), linhas.toString());
    }

    @Test
    void cadaServicoAperiodicoChegaAoGrafico() throws Exception {
        // A1 (load 2) released at 3 and 12: in the background it waits for P2 at 12, as an
        // interrupt or under the deferrable server (budget 3) it preempts it, and the polling
        // server (budget 1 every 5) serves it one unit a period from 5.
        java.util.Map<String, String> esperado = new java.util.LinkedHashMap<>();
        esperado.put("backgroundRadioButton", "A1: 3.0-5.0 13.0-15.0");
        esperado.put("interrupcaoRadioButton", "A1: 3.0-5.0 12.0-14.0");
        esperado.put("pollingRadioButton", "A1: 5.0-6.0 10.0-11.0");
        esperado.put("deferrableRadioButton", "A1: 3.0-5.0 12.0-14.0");
        // Each service gets a new window and the same three tasks.
        for (java.util.Map.Entry<String, String> servico : esperado.entrySet()) {
            JInternalFrame janela = abrir();
            Janelas.naEDT(() -> {
                tarefa(janela, true, "P1", "1", "5", "0", "");
                tarefa(janela, true, "P2", "2", "10", "0", "");
                tarefa(janela, false, "A1", "2", "10", "4", "3 12");
            });
            executar(janela, "[TP]", servico.getKey());
            List<String> linhas = linhas(Janelas.naDesktop(GUI_GraficoMono2.class));
            // startsWith, since a row may hold more bars than the expected text lists.
            assertTrue(linhas.stream().anyMatch(l -> l.startsWith(servico.getValue())), servico.getKey() + " " + linhas);
        }
        // Under the deferrable server A1's job at 1507, after every release, finds the budget spent.
        String[][] ultima = {{"P1", "1", "5", "0", ""}, {"P2", "2", "10", "0", ""}, {"A1", "3", "10", "4", "1500 1507"}};
        // contains needs the whole row, so a bar for the job at 1507 would fail it.
        assertTrue(linhas("[TP]", ultima, "deferrableRadioButton").contains("A1: 1500.0-1503.0"));
    }

    /** Runs tasks {name, load, period or deadline, arrival or minimum arrival, occurrences} (P... periodic) to the plot's rows. */
    static List<String> linhas(String formula, String[][] tarefas, String... opcoes) throws Exception {
        JInternalFrame janela = abrir();
        Janelas.naEDT(() -> {
            for (String[] t : tarefas) {
                // Periodicity comes only from the name's first letter, so an aperiodic task's name
                // must not start with P.
                tarefa(janela, t[0].startsWith("P"), t[0], t[1], t[2], t[3], t[4]);
            }
        });
        executar(janela, formula, opcoes);
        return linhas(Janelas.naDesktop(GUI_GraficoMono2.class));
    }

    @Test
    void chegadasDentroDeUmaExecucaoEntramNaFilaUmaVez() throws Exception {
        // P1 runs 21-24 across P2's release at 22 and P3's at 23, the last of the run.
        assertTrue(linhas("[TP]", new String[][] {{"P1", "3", "4", "1", ""}, {"P2", "1", "12", "10", ""}, {"P3", "1", "8", "7", ""}})
                .contains("P2: 12.0-13.0 25.0-26.0"));
        // P2 and the interrupting A1 arrive together at 1 inside P1's run: P2's job runs once.
        String[][] juntas = {{"P1", "3", "5", "0", ""}, {"P2", "1", "10", "1", ""}, {"A1", "1", "10", "4", "1"}};
        // The whole row must match, so a second run of P2's first job would fail it.
        assertTrue(linhas("[TP]", juntas, "interrupcaoRadioButton").contains("P2: 4.0-5.0 13.0-14.0 23.0-24.0 33.0-34.0"));
        // Under the polling server P2, arriving at 1 inside P1's run, still runs.
        String[][] polling = {{"P1", "2", "5", "0", ""}, {"P2", "1", "10", "1", ""}, {"A1", "1", "10", "4", "3"}};
        List<String> linhas = linhas("[TP]", polling, "pollingRadioButton");
        assertTrue(linhas.stream().anyMatch(l -> l.startsWith("P2: 2.0-3.0")), linhas.toString());
    }

    @Test
    void dinamicoNaChegadaTerminaDepoisDaUltimaLiberacao() throws Exception {
        // P1 and P2 are both released at 37, the last release: from there no arrival lies ahead to cut a job at.
        assertTrue(linhas("[TD]", new String[][] {{"P1", "2", "6", "1", ""}, {"P2", "2", "7", "2", ""}},
                "prioridadeDinamicaRadioButton", "chegadaRadioButton").contains("P1: 1.0-2.0 2.0-3.0 7.0-9.0 13.0-15.0"));
        // A2 (released at 2) stands before A1 (at 100, the list's last job) in the list and after it in the input.
        String[][] aperiodicas = {{"P1", "1", "5", "0", ""}, {"P2", "3", "10", "0", ""}, {"A1", "1", "10", "4", "100"}, {"A2", "1", "10", "4", "2"}};
        // A2 at 2 must run before A1's far later job.
        assertTrue(linhas("[TP]", aperiodicas, "prioridadeDinamicaRadioButton", "chegadaRadioButton", "interrupcaoRadioButton").contains("A2: 2.0-3.0"));
    }

    @Test
    void vistasDeUmaExecucaoGerada() throws Exception {
        java.util.Map<String, Class<? extends JInternalFrame>> vistas = new java.util.LinkedHashMap<>();
        vistas.put("analisarFinalRadioButton", VelbeDor.Gerador.GUI_EstatisticasMono2.class);
        vistas.put("modoAprendizadoRadioButton", VelbeDor.Gerador.GUI_ModoAprendizado2.class);
        vistas.put("modoTesteRadioButton", VelbeDor.Gerador.GUI_ModoTeste2.class);
        for (java.util.Map.Entry<String, Class<? extends JInternalFrame>> vista : vistas.entrySet()) {
            JInternalFrame janela = abrir();
            Janelas.naEDT(() -> {
                tarefa(janela, true, "P1", "1", "4", "0", "");
                tarefa(janela, true, "P2", "2", "5", "0", "");
            });
            executar(janela, "[TP]", vista.getKey());
            // Which view opens depends only on the option chosen.
            assertNotNull(Janelas.naDesktop(vista.getValue()), vista.getKey());
        }
    }

    @Test
    void formulaInvalidaERecusadaSemCompilar() throws Exception {
        // Deleted first so that its absence after the refusal shows nothing was written; delete on
        // a missing file does nothing.
        java.io.File fonte = new java.io.File("Escalonadores", "Invalido.java");
        fonte.delete();
        JInternalFrame janela = abrir();
        Janelas.naEDT(() -> tarefa(janela, true, "P1", "1", "4", "0", ""));
        try (Dialogos dialogos = new Dialogos()) {
            Janelas.naEDT(() -> {
                PrioridadeTest.escrever(janela, "nomeEscField", "Invalido");
                PrioridadeTest.escrever(janela, "formulaField", "[TP] + * [XX]");
                PrioridadeTest.clicar(janela, "concluirButton");
            });
            assertEquals(List.of("Invalid scheduler name or formula, try again"), dialogos.mensagens());
        }
        // After the refusal the window stays open for another try.
        assertTrue(!fonte.exists() && janela.isVisible());
    }
}
