/*
 * Drives the Rate Monotonic, Deferrable Server and Sporadic Server input windows through their
 * Swing fields and buttons, runs each schedule, and checks the plotted bars, the scheduler's
 * output text, dialog messages, statistics and the practice and quiz views. Each UI step runs on
 * the event thread through Janelas.naEDT. linhas flattens a plot into strings so that whole rows
 * can be compared. The servidor overloads form a chain: the three-argument one calls the
 * five-argument one, which calls the Consumer one, and that one always inserts the periodic tasks
 * P1 and P2 before the caller's aperiodic tasks.
 */
package source;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Rate Monotonic, Deferrable Server and Sporadic Server, from the menu to their views. */
class MonoprocessadorTest {

    /**
     * JUnit creates a new directory for each test. It holds the task file written for the
     * load-from-file run.
     */
    @TempDir
    Path pasta;

    /**
     * Every task added here arrives at 0. The method touches Swing components, so callers wrap it
     * in naEDT.
     */
    static void tarefaRM(GUI_EntradaTarefasTaxaMonotonica_V2 janela, String nome, String carga, String periodo) {
        janela.nomeTextField.setText(nome);
        janela.cargaTextField.setText(carga);
        janela.periodoTextField.setText(periodo);
        janela.chegadaTextField.setText("0");
        janela.adicionaButton.doClick();
    }

    /** Each row of the plot as "name: start-end start-end ...", the first ten bars. */
    static List<String> linhas(GUI_GraficoMulti grafico) {
        List<String> linhas = new ArrayList<>();
        for (ObjetoTarefaParaGrafico t : grafico.tarefas) {
            StringBuilder linha = new StringBuilder(t.getNome() + ":");
            for (int i = 0; i < Math.min(10, t.getTemposDeInicio().size()); i++) {
                // Each bar pairs the start and end at the same index. Ends are cast to Float and
                // printed as absolute values. At most the first min(10, number of starts) bars are
                // listed.
                linha.append(" ").append(t.getTemposDeInicio().get(i)).append("-").append(Math.abs((Float) t.getTemposDeTermino().get(i)));
            }
            linhas.add(linha.toString());
        }
        return linhas;
    }

    @Test
    void taxaMonotonicaDigitadaECarregadaDeArquivo() throws Exception {
        GUI_DesktopView view = Janelas.iniciar();
        GUI_EntradaTarefasTaxaMonotonica_V2 janela = Janelas.abrir(view, "Rate Monotonic", GUI_EntradaTarefasTaxaMonotonica_V2.class);
        Janelas.naEDT(() -> {
            tarefaRM(janela, "T1", "1", "4");
            tarefaRM(janela, "T2", "2", "6");
            janela.comecarButton.doClick();
        });
        List<String> digitadas = linhas(Janelas.naDesktop(GUI_GraficoMono.class));
        // Rate Monotonic gives T1 (period 4) priority over T2 (period 6). T1 runs 0-1 and T2 runs
        // 1-3. T2's job at 6 runs 6-8 before T1's job at 8, and at 12 T1 runs 12-13 first, so T2
        // gets 13-15.
        assertEquals("T1: 0.0-1.0 4.0-5.0 8.0-9.0 12.0-13.0", digitadas.get(0));
        assertEquals("T2: 1.0-3.0 6.0-8.0 13.0-15.0", digitadas.get(1));

        File arquivo = pasta.resolve("rm.txt").toFile();
        // The same two tasks as typed above, in the line format the open button reads, with
        // deadline equal to period and arrival 0.
        Files.writeString(arquivo.toPath(), "Name = T1, Load = 1, Period = 4, Deadline = 4, Arrival = 0\n"
                + "Name = T2, Load = 2, Period = 6, Deadline = 6, Arrival = 0\n");
        GUI_DesktopView outra = Janelas.iniciar();
        GUI_EntradaTarefasTaxaMonotonica_V2 carregada = Janelas.abrir(outra, "Rate Monotonic", GUI_EntradaTarefasTaxaMonotonica_V2.class);
        // The file path is passed to Dialogos before abrirButton is clicked. The empty message
        // list asserted below means neither loading nor starting produced a message.
        try (Dialogos dialogos = new Dialogos(arquivo.getPath())) {
            Janelas.naEDT(() -> carregada.abrirButton.doClick());
            Janelas.naEDT(() -> carregada.comecarButton.doClick());
            assertEquals(List.of(), dialogos.mensagens());
        }
        // The loaded run must plot exactly the same rows as the typed run.
        assertEquals(digitadas, linhas(Janelas.naDesktop(GUI_GraficoMono.class)));
    }

    @Test
    void taxaMonotonicaVeAUltimaChegadaDentroDeUmaExecucao() throws Exception {
        // T1's job at 21 runs to 24 across T2's release at 22 and T3's at 23, the last of the run.
        GUI_DesktopView view = Janelas.iniciar();
        GUI_EntradaTarefasTaxaMonotonica_V2 janela = Janelas.abrir(view, "Rate Monotonic", GUI_EntradaTarefasTaxaMonotonica_V2.class);
        Janelas.naEDT(() -> {
            for (String[] t : new String[][] {{"T1", "3", "4", "1"}, {"T2", "1", "12", "10"}, {"T3", "1", "8", "7"}}) {
                janela.nomeTextField.setText(t[0]);
                janela.cargaTextField.setText(t[1]);
                janela.periodoTextField.setText(t[2]);
                janela.chegadaTextField.setText(t[3]);
                janela.adicionaButton.doClick();
            }
            janela.comecarButton.doClick();
        });
        // T2's first job gets the free slot 12-13, after T1's 9-12. At 24, T3 (released 23, period
        // 8) and T2 (released 22, period 12) are both waiting. T3's shorter period wins 24-25, so
        // T2 runs 25-26.
        assertTrue(linhas(Janelas.naDesktop(GUI_GraficoMono.class)).contains("T2: 12.0-13.0 25.0-26.0"));
    }

    static void tarefaServidor(GUI_EntradaTarefasServidores_V2 janela, boolean periodica, String nome, String carga,
            String deadlinePeriodo, String chegada, String ocorrencias) {
        // The box is clicked only when its state differs from the one asked for, so it ends in the
        // requested state whatever earlier calls left.
        if (janela.periodicaBox.isSelected() != periodica) {
            janela.periodicaBox.doClick();
        }
        janela.nomeField.setText(nome);
        janela.cargaField.setText(carga);
        janela.deadlinePeriodoField.setText(deadlinePeriodo);
        // For aperiodic tasks this one field carries the minimum inter-arrival time. The periodic
        // calls below pass "0" here and an empty occurrence list.
        janela.minChegadaChegadaField.setText(chegada);
        janela.ocorrenciaField.setText(ocorrencias);
        janela.inserirButton.doClick();
    }

    /** Runs a server's input window to its plot; null occurrences leave the arrivals random. */
    static GUI_GraficoMono servidor(String algoritmo, String carga, String ocorrencias) throws Exception {
        // A1 gets deadline 15 and minimum arrival 4. The plot is fetched only after the input
        // window has been concluded.
        servidor(algoritmo, carga, "15", "4", ocorrencias);
        return Janelas.naDesktop(GUI_GraficoMono.class);
    }

    /** Runs P1 (1, 5), P2 (2, 10) and the aperiodic A1 given; returns the closed input window. */
    static GUI_EntradaTarefasServidores_V2 servidor(String algoritmo, String carga, String deadline, String minChegada,
            String ocorrencias) throws Exception {
        // Wraps the single A1 insertion as the Consumer that the general overload applies after P1
        // and P2.
        return servidor(algoritmo, j -> tarefaServidor(j, false, "A1", carga, deadline, minChegada, ocorrencias));
    }

    /** Runs P1 (1, 5), P2 (2, 10) and the aperiodic tasks that inserir puts in; returns the closed input window. */
    static GUI_EntradaTarefasServidores_V2 servidor(String algoritmo, java.util.function.Consumer<GUI_EntradaTarefasServidores_V2> inserir)
            throws Exception {
        GUI_DesktopView view = Janelas.iniciar();
        GUI_EntradaTarefasServidores_V2 janela = Janelas.abrir(view, algoritmo, GUI_EntradaTarefasServidores_V2.class);
        try (Dialogos dialogos = new Dialogos()) {
            Janelas.naEDT(() -> {
                tarefaServidor(janela, true, "P1", "1", "5", "0", "");
                tarefaServidor(janela, true, "P2", "2", "10", "0", "");
                // The caller's aperiodic tasks go in after P1 and P2 and before concluirButton.
                // Inserting them after concluding would leave them out of the run.
                inserir.accept(janela);
                janela.concluirButton.doClick();
            });
            // The run must produce exactly this one message. An aperiodic setup that raises any
            // other dialog fails here.
            assertEquals(List.of("Using 3.0 time units as Server's load."), dialogos.mensagens());
        }
        // The input window is returned so that tests can read servidorDeferenciaAlg or
        // servidorEsporadicoAlg and its saidaDoEscalonamento.
        return janela;
    }

    /** Runs the server with A1 (load, occurrences) and A2 (load, occurrences); empty occurrences leave the arrivals random. */
    static GUI_EntradaTarefasServidores_V2 servidorComDuasAperiodicas(String algoritmo, String carga1, String ocorrencias1,
            String carga2, String ocorrencias2) throws Exception {
        return servidor(algoritmo, j -> {
            tarefaServidor(j, false, "A1", carga1, "15", "4", ocorrencias1);
            tarefaServidor(j, false, "A2", carga2, "15", "4", ocorrencias2);
        });
    }

    @Test
    void servidoresSorteiamChegadasSoParaAAperiodicaSemAsSuas() throws Exception {
        // A2's first draw already passes the band of loads near the server's capacity over the run.
        for (String algoritmo : List.of("Deferrable Server", "Sporadic Server")) {
            // A1 has load 2 and given arrivals 3 and 22. A2 has load 5000 and no occurrences, so
            // its arrivals are drawn.
            GUI_EntradaTarefasServidores_V2 janela = servidorComDuasAperiodicas(algoritmo, "2", "3 22", "5000", "");
            // Each iteration opens a new window, and the algorithm field the run filled is taken,
            // with the Deferrable one checked first.
            ALG_TaxaMonotonica alg = janela.servidorDeferenciaAlg != null ? janela.servidorDeferenciaAlg : janela.servidorEsporadicoAlg;
            for (Tarefa t : alg.getTarefasList()) {
                if (t.getNome().equals("A1")) {
                    // A1 must keep exactly its two given arrivals. It must not receive drawn ones
                    // as A2 does.
                    assertEquals(2, t.getNumeroDeOcorrencias(), algoritmo);
                }
            }
        }
    }

    @Test
    void entradaAperiodicaRecusadaNaoDeixaSuasOcorrencias() throws Exception {
        GUI_EntradaTarefasServidores_V2 janela = Janelas.abrir(Janelas.iniciar(), "Deferrable Server", GUI_EntradaTarefasServidores_V2.class);
        try (Dialogos dialogos = new Dialogos()) {
            Janelas.naEDT(() -> {
                // The first insertion has an empty name and is refused. Its occurrences "3 22"
                // must not carry over to A1, which is given none.
                tarefaServidor(janela, false, "", "2", "15", "4", "3 22");
                tarefaServidor(janela, false, "A1", "2", "15", "4", "");
            });
        }
        // "Oc=" followed directly by ")" shows that A1's occurrence list is empty in the text
        // area.
        assertTrue(janela.textArea.getText().contains("(A1, L=2.0, D=15.0, MinArr=4.0, Oc=) A"), janela.textArea.getText());
    }

    @Test
    void servidorEsporadicoInterrompeAAperiodicaSorteadaNaChegadaDeUmaDada() throws Exception {
        // A2's given arrivals outrank A1's drawn ones: a run of A1 across one is cut there.
        StringBuilder ocorrencias = new StringBuilder();
        // A2 is given an arrival at every integer from 1 to 49, so A1's drawn arrivals keep
        // falling inside or next to A2's.
        for (int i = 1; i < 50; i++) {
            ocorrencias.append(i).append(" ");
        }
        for (int i = 0; i < 3; i++) {
            // A1's arrivals are drawn, so three runs are made. Each run must reach the end of
            // scheduling.
            String saida = servidorComDuasAperiodicas("Sporadic Server", "1", "", "0.5", ocorrencias.toString()).servidorEsporadicoAlg.saidaDoEscalonamento;
            assertTrue(saida.contains("End of scheduling"));
        }
    }

    @Test
    void servidoresComOcorrenciasDadas() throws Exception {
        for (String algoritmo : List.of("Deferrable Server", "Sporadic Server")) {
            List<String> linhas = linhas(servidor(algoritmo, "2", "3 22"));
            // A1 (load 2) runs 3-5 and 22-24, right at its given arrivals. P1 keeps its slots 0-1
            // and 5-6.
            assertEquals("A1: 3.0-5.0 22.0-24.0", linhas.get(0), algoritmo);
            assertTrue(linhas.get(1).startsWith("P1: 0.0-1.0 5.0-6.0"), algoritmo + " " + linhas);
        }
    }

    @Test
    void servidoresTerminamComAperiodicaNaUltimaLiberacao() throws Exception {
        // The last release of the Deferrable Server's run is at 1500 and of the Sporadic
        // Server's at 50; a job there larger than the budget, or one that runs past it, must
        // not keep the clock where it is.
        ObjetoTarefaParaGrafico a1 = servidor("Deferrable Server", "7", "3 1500").tarefas.get(0);
        // The load-7 job released at 3 is plotted in pieces starting at 3, 5 and 10. The job at
        // 1500 is plotted once.
        assertEquals(List.of(3f, 5f, 10f, 1500f), a1.getTemposDeInicio());
        // The bar from 1500 ends at 1503, three units later.
        assertEquals(1503f, a1.getTemposDeTermino().get(3));
        // Only checks that the Sporadic Server run with its last job at 48 reaches a plot.
        assertNotNull(servidor("Sporadic Server", "3", "48"));
        // A1's job at 1507, after every release, finds the budget spent and stays unfinished.
        String saida = servidor("Deferrable Server", "3", "15", "4", "1500 1507").servidorDeferenciaAlg.saidaDoEscalonamento;
        // The output must end with the depleted-budget line for A1 at 1507, followed directly by
        // the end of scheduling at that same time.
        assertTrue(saida.endsWith("Time 1507.0: Task A1 cannot execute since server's load is depleted\nTime 1507.0: End of scheduling\n"), saida);
    }

    @Test
    void servidorDeferenciaRecarregaDentroDaExecucaoDeUmaAperiodica() throws Exception {
        // A1's job at 9 runs 9-11 across the server's release at 10, where P1 and P2 are released.
        GUI_EntradaTarefasServidores_V2 janela = servidor("Deferrable Server", "2", "8", "2", "1 3 9");
        List<String> linhas = linhas(Janelas.naDesktop(GUI_GraficoMono.class));
        assertTrue(linhas.get(1).startsWith("P1: 0.0-1.0 6.0-7.0 11.0-12.0 15.0-16.0"), linhas.toString());
        assertTrue(linhas.get(2).startsWith("P2: 4.0-5.0 7.0-8.0 12.0-14.0 21.0-23.0"), linhas.toString());
        for (Tarefa t : janela.servidorDeferenciaAlg.getTarefasList()) {
            // Each task's occurrence count must equal its number of recorded finish times. This
            // holds only if no job is left unfinished and none finishes twice.
            assertEquals(t.getNumeroDeOcorrencias(), t.getTemposTerminoDeExecucaoList().size(), t.getNome());
        }
        String saida = janela.servidorDeferenciaAlg.saidaDoEscalonamento;
        // Taking the 3.0 load from the start message, the reload at 10 restores 3.0. The unit A1
        // runs from 10 to 11 is then charged, leaving 2.0 when it finishes.
        assertTrue(saida.contains("Time 10.0: Server reloaded\nTime 11.0: Task A1 finishes its execution\n"
                + "   Server's current load = 2.0\n"), saida);
    }

    @Test
    void servidorEsporadicoNaoCobraDuasVezesOQueExecutouAntesDaRecarga() throws Exception {
        // The replenishment of 1 at 11 falls inside A1's job at 10 (10-12): the budget is 1 at 12.
        GUI_EntradaTarefasServidores_V2 janela = servidor("Sporadic Server", "2", "8", "2", "1 3 10 12");
        // A1 is the first plot row. The scheduler's output text is attached as the failure message
        // to help locate a mismatch.
        assertEquals("A1: 1.0-3.0 3.0-4.0 6.0-7.0 10.0-12.0 12.0-13.0 15.0-16.0",
                linhas(Janelas.naDesktop(GUI_GraficoMono.class)).get(0), janela.servidorEsporadicoAlg.saidaDoEscalonamento);
    }

    /** Rate Monotonic on two tasks, over 20 time units, run to the view the radio button picks. */
    static void taxaMonotonica(java.util.function.Function<GUI_EntradaTarefasTaxaMonotonica_V2, javax.swing.JRadioButton> vista) throws Exception {
        GUI_DesktopView view = Janelas.iniciar();
        GUI_EntradaTarefasTaxaMonotonica_V2 janela = Janelas.abrir(view, "Rate Monotonic", GUI_EntradaTarefasTaxaMonotonica_V2.class);
        Janelas.naEDT(() -> {
            tarefaRM(janela, "T1", "1", "4");
            tarefaRM(janela, "T2", "2", "5");
            // The Function picks the view's radio button and may also change other controls first,
            // as the practice test does with the variation box. That button is clicked before
            // comecarButton.
            vista.apply(janela).doClick();
            janela.comecarButton.doClick();
        });
    }

    @Test
    void graficoSalvaEAbreEstatisticas() throws Exception {
        taxaMonotonica(j -> j.plotarRadioButton);
        GUI_GraficoMono grafico = Janelas.naDesktop(GUI_GraficoMono.class);
        // Both files are named from "Rate Monotonic" plus the plot's dataString, in the working
        // directory. They are deleted first so that the size and content checks below see only
        // this run's output.
        File png = new File("Rate Monotonic" + grafico.dataString + ".png");
        File html = new File("Rate Monotonic" + grafico.dataString + ".html");
        png.delete();
        html.delete();
        try (Dialogos dialogos = new Dialogos()) {
            Janelas.naEDT(() -> {
                grafico.salvarButton.doClick();
                grafico.estatsButton.doClick();
            });
            GUI_EstatisticasMono estatisticas = Janelas.naDesktop(GUI_EstatisticasMono.class);
            Janelas.naEDT(() -> {
                estatisticas.exibirButton.doClick();
                estatisticas.salvarButton.doClick();
            });
            assertEquals(List.of("Image saved as " + png.getName() + " with success",
                    "Statistics saved as " + html.getName() + " with success"), dialogos.mensagens());
            assertEquals("11", estatisticas.numeroDeOcorrenciasF.getText());
            // The task set's utilization is 1/4 + 2/5 = 0.65, and no delays are expected.
            assertEquals("0", estatisticas.numeroDeAtrasosF.getText());
        }
        assertTrue(png.length() > 0);
        assertTrue(Files.readString(html.toPath()).contains("T2"));
    }

    @Test
    void modoAprendizadoAceitaOPassoCertoERecusaOErrado() throws Exception {
        try (Dialogos dialogos = new Dialogos()) {
            // Load variation ticked and then left for Practice Mode runs without variation.
            taxaMonotonica(j -> {
                // The variation box is clicked before the practice radio button is returned, so
                // the click happens before comecarButton.
                j.comVariacaoBox.doClick();
                return j.modoAprendizadoRadioButton;
            });
            GUI_ModoAprendizado pratica = Janelas.naDesktop(GUI_ModoAprendizado.class);
            Janelas.naEDT(() -> {
                // Under Rate Monotonic, T1 0-1 is the correct first step. T1 1-2 is refused
                // because T2 runs from 1 to 3.
                passo(pratica.tarefaComboBox, pratica.chegadaTextField, pratica.saidaTextField, "T1", "0", "1");
                pratica.inserirButton.doClick();
                passo(pratica.tarefaComboBox, pratica.chegadaTextField, pratica.saidaTextField, "T1", "1", "2");
                pratica.inserirButton.doClick();
            });
            // The practice run announces ten steps, and the second step's refusal is the only
            // other message.
            assertEquals(List.of(" Number of tasks to schedule: 10", " Allocation is not correct, try again "), dialogos.mensagens());
            assertTrue(pratica.saidaTextArea.getText().contains("Correct input"));
            // Only the one accepted step advanced indice.
            assertEquals(1, pratica.indice);
        }
        // A schedule shorter than ten steps is practised whole: T1 alone runs five jobs up to 16.
        try (Dialogos dialogos = new Dialogos()) {
            GUI_EntradaTarefasTaxaMonotonica_V2 janela = Janelas.abrir(Janelas.iniciar(), "Rate Monotonic", GUI_EntradaTarefasTaxaMonotonica_V2.class);
            Janelas.naEDT(() -> {
                tarefaRM(janela, "T1", "1", "4");
                janela.modoAprendizadoRadioButton.doClick();
                janela.comecarButton.doClick();
            });
            assertEquals(List.of(" Number of tasks to schedule: 5"), dialogos.mensagens());
        }
    }

    @Test
    void servidorSemVariacaoNoModoAprendizado() throws Exception {
        GUI_DesktopView view = Janelas.iniciar();
        GUI_EntradaTarefasServidores_V2 janela = Janelas.abrir(view, "Deferrable Server", GUI_EntradaTarefasServidores_V2.class);
        try (Dialogos dialogos = new Dialogos()) {
            Janelas.naEDT(() -> {
                tarefaServidor(janela, true, "P1", "1", "5", "0", "");
                tarefaServidor(janela, true, "P2", "2", "10", "0", "");
                tarefaServidor(janela, false, "A1", "2", "15", "4", "3 22");
                // The variation box is clicked before the practice radio button and before
                // concluirButton.
                janela.comVariacaoBox.doClick();
                janela.modoAprendizadoRadioButton.doClick();
                janela.concluirButton.doClick();
            });
        }
        for (TarefaParaComparacao passo : Janelas.naDesktop(GUI_ModoAprendizado.class).escalonamentoAlg) {
            // A delta of 0 requires each step's exit to be exactly a whole number.
            assertEquals(Math.round(passo.getSaida()), passo.getSaida(), 0f, passo.getNome());
        }
    }

    /** Answers Rate Monotonic's quiz with the points {task, entrance, exit} given; returns the quiz and its messages. */
    static GUI_ModoTeste responderTeste(List<String> mensagens, String[]... pontos) throws Exception {
        try (Dialogos dialogos = new Dialogos()) {
            taxaMonotonica(j -> j.modoTesteRadioButton);
            GUI_ModoTeste teste = Janelas.naDesktop(GUI_ModoTeste.class);
            Janelas.naEDT(() -> {
                for (String[] p : pontos) {
                    passo(teste.tarefaComboBox, teste.entradaTextField, teste.saidaTextField, p[0], p[1], p[2]);
                    // The load is exit minus entrance. For T2 from 1 to 3 this gives "2.0".
                    teste.cargaTextField.setText(String.valueOf(Float.parseFloat(p[2]) - Float.parseFloat(p[1])));
                    teste.proximaButton.doClick();
                }
            });
            // The messages are copied into the caller's list before the Dialogos block closes.
            mensagens.addAll(dialogos.mensagens());
            return teste;
        }
    }

    @Test
    void modoTesteCorrigeOsPontosDados() throws Exception {
        List<String> mensagens = new ArrayList<>();
        GUI_ModoTeste teste = responderTeste(mensagens, new String[] {"T1", "0", "1"}, new String[] {"T2", "1", "3"},
                new String[] {"T1", "4", "5"}, new String[] {"T2", "5", "7"});
        // All four points agree with the schedule traced for this task set: T1 0-1, T2 1-3, T1
        // 4-5, T2 5-7.
        assertEquals(List.of("You provided enough scheduling points", "Perfect schedule: CONGRATULATIONS"), mensagens);
        assertEquals(4, teste.z);
        assertEquals(0, teste.n);
        // The third point is wrong and two points remain: it and the next one are both counted wrong.
        teste = responderTeste(new ArrayList<>(), new String[] {"T1", "0", "1"}, new String[] {"T2", "1", "3"},
                new String[] {"T2", "4", "5"}, new String[] {"T2", "5", "7"});
        assertEquals(2, teste.n);
    }

    /**
     * setSelectedItem matches by equals, so the combo must hold the task name as a String. A
     * missing name leaves the selection unchanged.
     */
    static void passo(javax.swing.JComboBox combo, javax.swing.JTextField chegada, javax.swing.JTextField saida,
            String tarefa, String inicio, String fim) {
        combo.setSelectedItem(tarefa);
        chegada.setText(inicio);
        saida.setText(fim);
    }
}
