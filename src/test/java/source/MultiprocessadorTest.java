/*
 * Runs the Myopic, Bidding and Focussed Addressing Bidding windows through reflection helpers from
 * PrioridadeTest that read fields by name, type into fields and click buttons. The tests then
 * check that every generated job ran exactly once and that migration respects resources. Some
 * tests build processors by hand and call private bidding methods directly through chamar. The
 * input windows are handled as plain JInternalFrame, so their controls are reached only by field
 * name.
 */
package source;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JInternalFrame;

import org.junit.jupiter.api.Test;

/** Myopic, Bidding and Focussed Addressing Bidding runs, through their input windows. */
class MultiprocessadorTest {

    /** Runs the menu item's window on two processors; each task is {processor, name, load, deadline, resources}. */
    static ALG_Miope executar(String algoritmo, String janela, String[]... tarefas) throws Exception {
        GUI_DesktopView view = Janelas.iniciar();
        JInternalFrame entrada = Janelas.abrir(view, algoritmo, JInternalFrame.class);
        // The strings are the dialog answers the configuration step reads: processor count 2,
        // names P1 and P2, then the janela value.
        try (Dialogos dialogos = new Dialogos("2", "P1", "P2", janela)) {
            Janelas.naEDT(() -> {
                // This first click, made before any task is typed, configures the processors. Each
                // later click inserts the task typed into the fields.
                PrioridadeTest.clicar(entrada, "inserirConfigurarButton");
                for (String[] t : tarefas) {
                    ((JComboBox) PrioridadeTest.campo(entrada, "processadoresCombo")).setSelectedItem(t[0]);
                    PrioridadeTest.escrever(entrada, "nomeField", t[1]);
                    PrioridadeTest.escrever(entrada, "cargaField", t[2]);
                    PrioridadeTest.escrever(entrada, "deadlineField", t[3]);
                    PrioridadeTest.escrever(entrada, "recursosField", t[4]);
                    PrioridadeTest.clicar(entrada, "inserirConfigurarButton");
                }
                PrioridadeTest.clicar(entrada, "comecarButton");
                // A focus list is not on the desktop for every algorithm. When one appears, its
                // conclude button is clicked so the run continues to the plot.
                GUI_ListaDeFoco foco = Janelas.naDesktop(GUI_ListaDeFoco.class);
                if (foco != null) {
                    foco.concluirButton.doClick();
                }
            });
        }
        assertTrue(Janelas.naDesktop(GUI_GraficoMulti.class).isVisible());
        // miopeAlg is a private field, read by name. The window's class is not referenced here, so
        // the value is cast to ALG_Miope.
        return (ALG_Miope) PrioridadeTest.campo(entrada, "miopeAlg");
    }

    /** Every generated job ran exactly once: none is left and none ran twice (a migration counts its job on both sides). */
    static void cadaTarefaUmaVez(ALG_Miope alg) {
        int inicios = 0, ocorrencias = 0;
        for (Processador proc : alg.getProcessadoresList()) {
            // No job may remain pending in any processor's occurrence list.
            assertEquals(List.of(), proc.getTarefasOcorrenciasList(), proc.getNome());
            for (Tarefa t : proc.getTarefasListTarefa()) {
                // A task whose jobs all migrated away has never started here.
                inicios += t.getTemposInicioDeExecucaoList() == null ? 0 : t.getTemposInicioDeExecucaoList().size();
                ocorrencias += t.getNumeroDeOcorrencias();
            }
            // A migrated job is counted in the occurrences on both processors. Subtracting the
            // receiver's migrated-in count leaves it counted once. For example, one job moved from
            // P1 to P2 adds 1 to each side's count, and P2's migrated-in value of 1 removes the
            // duplicate.
            ocorrencias -= proc.getNumeroDeTarefasMigradasIn();
        }
        assertEquals(ocorrencias, inicios);
    }

    @Test
    void miopeComBacktrackingExecutaCadaTarefaUmaVez() throws Exception {
        for (int i = 0; i < 5; i++) {
            ALG_Miope alg = executar("Miopic", "3",
                    new String[] {"P1", "A1", "4", "24", ""}, new String[] {"P1", "A2", "4", "8", ""},
                    new String[] {"P1", "A3", "4", "14", ""}, new String[] {"P2", "B1", "1", "4", ""});
            cadaTarefaUmaVez(alg);
        }
    }

    /**
     * On P1, three load-4 tasks with deadlines 8, 8 and 10 need 12 units, more than one processor
     * can fit by 10. All three need resource R.
     */
    static final String[][] SOBRECARGA = {{"P1", "A1", "4", "8", "R"}, {"P1", "A2", "4", "8", "R"}, {"P1", "A3", "4", "10", "R"}};

    @Test
    void leilaoNaoMigraParaProcessadorSemOsRecursos() throws Exception {
        for (int i = 0; i < 5; i++) {
            ALG_Miope alg = executar("Bidding", "3", SOBRECARGA[0], SOBRECARGA[1], SOBRECARGA[2], new String[] {"P2", "B1", "1", "20", ""});
            Processador p2 = alg.getProcessadoresList().get(1);
            // P2 was given no resources, so none of P1's R tasks may move there and P2 must hold
            // only B1.
            assertEquals(List.of("B1"), GUI_DesktopViewTest.nomes(p2));
            cadaTarefaUmaVez(alg);
        }
    }

    @Test
    void leilaoExecutaTudoQuandoUmProcessadorTerminaAntes() throws Exception {
        for (int i = 0; i < 5; i++) {
            ALG_Miope alg = executar("Bidding", "3", new String[] {"P1", "A1", "4", "8", ""}, new String[] {"P1", "A2", "4", "8", ""},
                    new String[] {"P1", "A3", "4", "10", ""}, new String[] {"P2", "B1", "1", "50", ""});
            cadaTarefaUmaVez(alg);
        }
    }

    @Test
    void tarefaMigradaParaProcessadorQueTerminouComecaNaRodadaDaMigracao() throws Exception {
        // Processors and algorithm state are built by hand here, with no window involved.
        for (ALG_Miope alg : List.of(new ALG_Leilao(), new ALG_LeilaoFocado())) {
            // P1 ended its own jobs at 20; at 36 P2 sends it B3 (arrival 17, deadline 37).
            Processador terminou = new Processador("P1"), origem = new Processador("P2");
            terminou.setTempoProcessador(20);
            origem.setTempoProcessador(36);
            origem.addProcessadorFoco(terminou);
            TarefaAperiodica b3 = new TarefaAperiodica("B3", 2, 20, 0, 17);
            origem.getTarefasOcorrenciasList().add(b3);
            alg.getProcessadoresList().addAll(List.of(terminou, origem));
            // Index 0 marks P1 as a processor that has failed or finished.
            alg.indiceDosProcessadoresQueFalharamOuTerminaram.add(0);
            alg.saidasDosEscalonamentos = new String[] {"", ""};
            ((java.util.Map<String, TarefaBasica>) PrioridadeTest.campo(alg, "procTarMigrar")).put("P2", b3);
            // The origin is prepared first and the target is committed afterwards, with each
            // processor's index in the list.
            chamar(alg, "prepararParaMigrar", origem, 1);
            chamar(alg, "prepararParaEfetivar", terminou, 0);
            // B3 must start at 36, the time of the migration, not at P1's own end time of 20.
            assertEquals(List.of(36f), terminou.getTarefasListTarefa().get(0).getTemposInicioDeExecucaoList(), alg.getClass().getName());
        }
    }

    @Test
    void leilaoFocadoPelaListaDeFoco() throws Exception {
        ALG_Miope alg = executar("Focussed Addressing Bidding", "3", new String[] {"P1", "A1", "4", "8", ""}, new String[] {"P1", "A2", "4", "8", ""},
                new String[] {"P1", "A3", "4", "10", ""}, new String[] {"P2", "B1", "1", "50", ""});
        cadaTarefaUmaVez(alg);
    }

    @Test
    void processadorOciosoDaComoLanceOTempoQueFicouOcioso() throws Exception {
        for (ALG_Miope alg : List.of(new ALG_Leilao(), new ALG_LeilaoFocado())) {
            Processador ocupado = new Processador("P1"), ocioso = new Processador("P2");
            ocupado.setTempoProcessador(5);
            ocupado.getTarefasOcorrenciasList().add(new TarefaAperiodica("A1", 4, 10, 0, 5));
            ocioso.getTarefasOcorrenciasList().add(new TarefaAperiodica("B1", 1, 20, 0, 8));
            // proximoTempo is reached through each concrete class, hence the cast on either
            // branch.
            if (alg instanceof ALG_Leilao) {
                ((ALG_Leilao) alg).proximoTempo = 5;
            } else {
                ((ALG_LeilaoFocado) alg).proximoTempo = 5;
            }
            // P2 idles from 0 to 5, its job arrives at 8; P1's waiting job has a slack of 10 - 5 - 4 = 1.
            chamar(alg, "prepararParaEfetivarComFolga", ocioso, 1);
            // The largest bid is P2's 5 idle units, which beats P1's slack of 1. The chosen
            // processor must be that exact P2 instance.
            assertEquals(5f, chamar(alg, "calcularMaiorLance", new ArrayList<>(List.of(ocupado, ocioso))));
            assertTrue(PrioridadeTest.campo(alg, "processadorComMaiorLance") == ocioso, alg.getClass().getName());
        }
    }

    /**
     * Only methods declared on the runtime class itself are searched, not inherited ones. Private
     * methods are opened with setAccessible. The first method with the name wins whatever its
     * parameters, and exceptions from the call come wrapped in InvocationTargetException.
     */
    static Object chamar(Object alg, String metodo, Object... argumentos) throws Exception {
        for (Method m : alg.getClass().getDeclaredMethods()) {
            if (m.getName().equals(metodo)) {
                m.setAccessible(true);
                return m.invoke(alg, argumentos);
            }
        }
        throw new AssertionError("no method " + metodo);
    }

    @Test
    void janelasDeEntradaRefazemProcessadoresERecursos() throws Exception {
        File arquivo = File.createTempFile("processadores", ".txt");
        arquivo.deleteOnExit();
        // The file gives two processors, X1 and X2, and a trailing 3, in the same shape as the
        // configuration answers.
        java.nio.file.Files.writeString(arquivo.toPath(), "2\nX1\nX2\n3\n");
        for (String algoritmo : List.of("Miopic", "Bidding", "Focussed Addressing Bidding")) {
            JInternalFrame entrada = Janelas.abrir(Janelas.iniciar(), algoritmo, JInternalFrame.class);
            JComboBox combo = (JComboBox) PrioridadeTest.campo(entrada, "processadoresCombo");
            // A cancelled processor name ends the configuration as bad input does.
            try (Dialogos dialogos = new Dialogos("2", "P1", Dialogos.CANCELAR, "3")) {
                Janelas.naEDT(() -> PrioridadeTest.clicar(entrada, "inserirConfigurarButton"));
                List<String> mensagens = dialogos.mensagens();
                // Only the last message is checked, and it must start with "Incorrect values".
                assertTrue(mensagens.get(mensagens.size() - 1).startsWith("Incorrect values"), algoritmo + " " + mensagens);
            }
            // After the cancelled configuration, no processor is left in the combo.
            assertEquals(0, combo.getItemCount(), algoritmo);
            // A file loaded after a configuration lists its own processors only.
            try (Dialogos dialogos = new Dialogos("2", "P1", "P2", "3", arquivo.getPath())) {
                Janelas.naEDT(() -> {
                    PrioridadeTest.clicar(entrada, "inserirConfigurarButton");
                    PrioridadeTest.clicar(entrada, "abrirButton");
                });
            }
            List<Object> itens = new ArrayList<>();
            for (int i = 0; i < combo.getItemCount(); i++) {
                itens.add(combo.getItemAt(i));
            }
            // After P1 and P2 were configured, loading the file must replace them rather than add
            // to them.
            assertEquals(List.of("X1", "X2"), itens, algoritmo);
            // The resources of a task refused for its empty name do not pass to the next task.
            try (Dialogos dialogos = new Dialogos()) {
                Janelas.naEDT(() -> {
                    // The first task has an empty name and resource R, and the second is A1 with
                    // no resources.
                    for (String[] t : new String[][] {{"", "R"}, {"A1", ""}}) {
                        PrioridadeTest.escrever(entrada, "nomeField", t[0]);
                        PrioridadeTest.escrever(entrada, "cargaField", "1");
                        PrioridadeTest.escrever(entrada, "deadlineField", "5");
                        PrioridadeTest.escrever(entrada, "recursosField", t[1]);
                        PrioridadeTest.clicar(entrada, "inserirConfigurarButton");
                    }
                });
            }
            List<Processador> processadores = (List<Processador>) PrioridadeTest.campo(entrada, "processadoresList");
            // The refused task's R must not have reached the first processor.
            assertEquals(List.of(), List.copyOf(processadores.get(0).getRecursos()), algoritmo);
            // Starting the run lets the last algorithm in the list, Focussed Addressing Bidding,
            // put its focus list on the desktop for the check below.
            Janelas.naEDT(() -> PrioridadeTest.clicar(entrada, "comecarButton"));
        }
        // Insert on the focus list with no processor chosen does nothing.
        GUI_ListaDeFoco foco = Janelas.naDesktop(GUI_ListaDeFoco.class);
        Janelas.naEDT(() -> foco.inserirButton.doClick());
    }

    @Test
    void entradaSalvaDoLeilaoComMigracaoCarregaAsTarefasDadas() throws Exception {
        ALG_Miope alg;
        int execucoes = 0;
        // The run is repeated, ten times at most, until P2 has received a migrated job. The
        // assertion fails if none of those runs migrated.
        do {
            alg = executar("Bidding", "3", new String[] {"P1", "A1", "4", "8", ""}, new String[] {"P1", "A2", "4", "8", ""},
                    new String[] {"P1", "A3", "4", "10", ""}, new String[] {"P2", "B1", "1", "50", ""});
        } while (alg.getProcessadoresList().get(1).getNumeroDeTarefasMigradasIn() == 0 && ++execucoes < 10);
        assertTrue(alg.getProcessadoresList().get(1).getNumeroDeTarefasMigradasIn() > 0);
        // The input file is saved in the working directory under "Bidding", the algorithm's
        // dataString and " INPUT.txt".
        File salvo = new File("Bidding" + alg.getDataString() + " INPUT.txt");
        JInternalFrame carregada = Janelas.abrir(Janelas.iniciar(), "Bidding", JInternalFrame.class);
        try (Dialogos dialogos = new Dialogos(salvo.getAbsolutePath())) {
            Janelas.naEDT(() -> PrioridadeTest.clicar(carregada, "abrirButton"));
            assertEquals(List.of(), dialogos.mensagens());
        }
        List<Processador> processadores = (List<Processador>) PrioridadeTest.campo(carregada, "processadoresList");
        // The loaded input restores each processor's tasks as they were typed, not where migration
        // moved them.
        assertEquals(List.of("A1", "A2", "A3"), GUI_DesktopViewTest.nomes(processadores.get(0)));
        assertEquals(List.of("B1"), GUI_DesktopViewTest.nomes(processadores.get(1)));
    }
}
