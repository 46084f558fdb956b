/*
 * Drives the Priority Ceiling and Priority Exchange entry window as a user would, then checks the
 * schedules it produces. Private Swing fields are reached by name through reflection and are typed
 * into and clicked, with each batch of edits run on the Swing event thread through Janelas.naEDT.
 * Input comes either from those fields (digitar) or from a text file loaded through the window's
 * open button (carregar). terminar picks a result view with its radio button and only then presses
 * finish, and returns the frame of the wanted type from the desktop. Most tests then read
 * completion, interruption and section times from the window's topoPrioridadeAlg, or compare the
 * plot's per-task lines.
 */
package source;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

/** Priority Ceiling and Priority Exchange, through GUI_EntradaTarefasTopoPrioridade. */
class PrioridadeTest {

    /** The field of that name, declared by the window's class or one it extends. */
    static Object campo(Object janela, String nome) {
        // Starts at the runtime class and climbs towards Object, so a field declared in a
        // superclass of the window is still found; the lowest class that declares the name wins.
        for (Class<?> c = janela.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(nome);
                f.setAccessible(true);
                return f.get(janela);
            } catch (NoSuchFieldException e) {
                // Not declared at this level, so the superclass is tried instead of failing.
                continue;
            } catch (ReflectiveOperationException e) {
                // Access and other reflection errors fail the test at once rather than being
                // treated as a missing field.
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + nome);
    }

    /**
     * Replaces the whole text of the named JTextField; the window reads it only when a button is
     * clicked later.
     */
    static void escrever(Object janela, String nome, String texto) {
        ((JTextField) campo(janela, nome)).setText(texto);
    }

    /**
     * doClick fires the button's action listeners before it returns, so the button's work is done
     * when the next statement runs.
     */
    static void clicar(Object janela, String nome) {
        ((AbstractButton) campo(janela, nome)).doClick();
    }

    /**
     * Every task gets period 10; only T1 arrives at 2 and the others at 0, which the scenario in
     * digitar relies on.
     */
    static void tarefa(Object janela, String nome, String carga, String prioridade) {
        escrever(janela, "tfNomeTarefa", nome);
        escrever(janela, "tfCarga", carga);
        escrever(janela, "tfChegada", nome.equals("T1") ? "2" : "0");
        escrever(janela, "tfPrioridade", prioridade);
        escrever(janela, "tfPeriodo", "10");
        clicar(janela, "btInserirTarefa");
    }

    /**
     * Always uses semaphore S1: the task and S1 are chosen in their combos, carga goes to tfCRC
     * and inicio to tfIRC, and the section is then added to that task, so both must already be
     * inserted.
     */
    static void secaoCritica(Object janela, String tarefa, String carga, String inicio) {
        ((JComboBox) campo(janela, "cbNomeTarefaSemaforo")).setSelectedItem(tarefa);
        ((JComboBox) campo(janela, "cbNomeSemaforoUsado")).setSelectedItem("S1");
        escrever(janela, "tfCRC", carga);
        escrever(janela, "tfIRC", inicio);
        clicar(janela, "btInserirSemaforoNaTarefa");
    }

    /** T2 (low priority) holds S1 from 0 to 3; T1 (high) arrives at 2 and needs S1 at once. */
    static GUI_EntradaTarefasTopoPrioridade digitar(String algoritmo) throws Exception {
        GUI_DesktopView view = Janelas.iniciar();
        GUI_EntradaTarefasTopoPrioridade janela = Janelas.abrir(view, algoritmo, GUI_EntradaTarefasTopoPrioridade.class);
        // The whole entry runs as one batch on the event thread, in an order that matters: the
        // semaphore is inserted before any section names it, and each task before its own section.
        Janelas.naEDT(() -> {
            tarefa(janela, "T1", "2", "1");
            tarefa(janela, "T2", "4", "2");
            tarefa(janela, "T3", "1", "3");
            escrever(janela, "tfNomeSemaforo", "S1");
            clicar(janela, "btInserirSemaforo");
            // T1 needs S1 for 1 unit at its start and T2 for 3 units from its start, so S1's
            // ceiling becomes the higher of priorities 1 and 2, that is 1.
            secaoCritica(janela, "T1", "1", "0");
            secaoCritica(janela, "T2", "3", "0");
        });
        return janela;
    }

    /**
     * The view is selected before finish is pressed, since the frame that appears depends on that
     * selection; the frame is then looked up on the desktop by its class.
     */
    static <T extends JInternalFrame> T terminar(GUI_EntradaTarefasTopoPrioridade janela, String vista, Class<T> tipo) throws Exception {
        Janelas.naEDT(() -> {
            clicar(janela, vista);
            clicar(janela, "btFinalizar");
        });
        return Janelas.naDesktop(tipo);
    }

    @Test
    void topoDePrioridadeDigitadoBloqueiaATarefaDeMaiorPrioridade() throws Exception {
        GUI_GraficoMonoComSemaforo grafico = terminar(digitar("Priority Ceiling"), "rbPlotarGrafico", GUI_GraficoMonoComSemaforo.class);
        List<String> linhas = MonoprocessadorTest.linhas(grafico);
        // T1 asks for S1 on arrival at 2 and waits (zero-length slices) until T2 leaves it at 3; the
        // same at 12 and 13, as T2's next job does not keep the priority its first one inherited.
        assertTrue(linhas.get(0).startsWith("T1: 2.0-2.0 3.0-3.0 3.0-4.0 4.0-5.0 12.0-12.0 13.0-13.0"), linhas.get(0));
        // T2 runs 0-2, keeps S1 through 2-3 while T1 waits, and runs its last unit 5-6, after T1's
        // 3-5.
        assertTrue(linhas.get(1).startsWith("T2: 0.0-0.0 0.0-2.0 2.0-3.0 5.0-6.0 10.0-10.0"), linhas.get(1));
        // T3, the lowest priority, first runs once T2's first job ends at 6, and then at 16 in its
        // second period.
        assertTrue(linhas.get(2).startsWith("T3: 6.0-7.0 16.0-17.0"), linhas.get(2));
    }

    @Test
    void arquivoSalvoCarregaOMesmoEscalonamento() throws Exception {
        GUI_EntradaTarefasTopoPrioridade janela = digitar("Priority Ceiling");
        // Ceiling 1 comes from T1, the highest-priority user of S1.
        assertEquals(1, janela.topoPrioridadeAlg.getSemaforosUsados().get(0).getPrioridadeTopo());
        GUI_GraficoMonoComSemaforo digitado = terminar(janela, "rbPlotarGrafico", GUI_GraficoMonoComSemaforo.class);
        // Finishing writes the typed input to the working directory under this name, built from
        // the algorithm and the plot's dataString.
        File salvo = new File("Priority Ceiling" + digitado.dataString + " INPUT.txt");

        // A separate desktop and window, so the loaded schedule can only come from the saved file.
        GUI_EntradaTarefasTopoPrioridade carregada = Janelas.abrir(Janelas.iniciar(), "Priority Ceiling", GUI_EntradaTarefasTopoPrioridade.class);
        // The path handed to Dialogos is what the open button loads; an empty message list means
        // the load reported no error.
        try (Dialogos dialogos = new Dialogos(salvo.getAbsolutePath())) {
            Janelas.naEDT(() -> clicar(carregada, "btOpenFile"));
            assertEquals(List.of(), dialogos.mensagens());
        }
        assertEquals(List.of("S1"), List.of(((JComboBox) campo(carregada, "cbNomeSemaforoUsado")).getItemAt(0)));
        // The loaded sections must give S1 the same ceiling 1 as the typed ones.
        assertEquals(1, carregada.topoPrioridadeAlg.getSemaforosUsados().get(0).getPrioridadeTopo());
        GUI_GraficoMonoComSemaforo grafico = terminar(carregada, "rbPlotarGrafico", GUI_GraficoMonoComSemaforo.class);
        // The plot lines must match the typed run's lines task by task.
        assertEquals(MonoprocessadorTest.linhas(digitado), MonoprocessadorTest.linhas(grafico));
    }

    @Test
    void trocaDePrioridadeTemSeuEscalonamentoESuasVistas() throws Exception {
        GUI_GraficoMonoComSemaforo grafico = terminar(digitar("Priority Exchange"), "rbPlotarGrafico", GUI_GraficoMonoComSemaforo.class);
        assertEquals("Scheduling Plot - Priority Exchange", grafico.getTitle());
        // Each view is reached from its own freshly typed window.
        assertNotNull(terminar(digitar("Priority Exchange"), "rbAnalisarNoFinal", GUI_EstatisticasMono.class));
        try (Dialogos dialogos = new Dialogos()) {
            assertNotNull(terminar(digitar("Priority Exchange"), "rbModoAprendizado", GUI_ModoAprendizado.class));
            assertNotNull(terminar(digitar("Priority Exchange"), "rbModoTeste", GUI_ModoTeste.class));
        }
    }

    /** Input C: S1 and S2 both get ceiling 1. */
    static final String ENTRADA_C = "S1,S2\n"
            + "Name = T1, Load = 3.0, Period = 12.0, Priority = 1, Arrival = 6.0\n"
            + "Name = T2, Load = 2.0, Period = 12.0, Priority = 2, Arrival = 2.0\n"
            + "Name = T3, Load = 4.0, Period = 8.0, Priority = 3, Arrival = 0.0\n"
            + "T1,S1,1.0,0.0\nT1,S2,1.0,1.0\nT2,S2,1.0,0.0\nT3,S1,2.0,1.0\n";

    /** Loads the input through the window's file button and runs it to its plot. */
    static GUI_EntradaTarefasTopoPrioridade carregar(String algoritmo, String entrada) throws Exception {
        // The input goes to a temporary file deleted when the JVM exits; its format is the
        // semaphore names on the first line, one line per task, then lines of task, semaphore,
        // section length and start offset.
        File arquivo = File.createTempFile("entrada", ".txt");
        arquivo.deleteOnExit();
        Files.writeString(arquivo.toPath(), entrada);
        GUI_EntradaTarefasTopoPrioridade janela = Janelas.abrir(Janelas.iniciar(), algoritmo, GUI_EntradaTarefasTopoPrioridade.class);
        // An error message while loading fails the test here, before any schedule is checked.
        try (Dialogos dialogos = new Dialogos(arquivo.getPath())) {
            Janelas.naEDT(() -> clicar(janela, "btOpenFile"));
            assertEquals(List.of(), dialogos.mensagens());
        }
        // The plot view is opened so the schedule has been computed before the task lists are
        // read.
        assertNotNull(terminar(janela, "rbPlotarGrafico", GUI_GraficoMonoComSemaforo.class));
        return janela;
    }

    /**
     * i is the task's place in input order: 0 is T1, 1 is T2 and so on in every input here.
     */
    static TarefaComSemaforo tarefa(GUI_EntradaTarefasTopoPrioridade janela, int i) {
        return janela.topoPrioridadeAlg.getTarefasList().get(i);
    }

    @Test
    void topoDePrioridadeBloqueiaQuemNaoPassaDoTetoDoSistema() throws Exception {
        // At 2 T3 holds S1 (ceiling 1), so T2 (priority 2) waits for the free S2 until T3 leaves S1 at 3.
        GUI_EntradaTarefasTopoPrioridade janela = carregar("Priority Ceiling", ENTRADA_C);
        // T3 runs 0-1 and holds S1 1-3, so T2, arriving at 2, is blocked; it then runs 3-5 with S2
        // at 3-4, so its first job ends at 5.
        assertEquals(5f, tarefa(janela, 1).getTemposTerminoDeExecucaoList().get(0));
        RegistroDeExecucaoDaRC s2 = tarefa(janela, 1).getRegistroDeExecucaoDaRC().get(0);
        assertEquals(List.of(3f, 4f), List.of(s2.getTemposInicioExecucaoDaRClist().get(0), s2.getTemposTerminoExecucaoDaRClist().get(0)));
        // T3 has 1 of its 4 units left after 3 and runs it 5-6, just as T1 arrives at 6.
        assertEquals(6f, tarefa(janela, 2).getTemposTerminoDeExecucaoList().get(0));
    }

    @Test
    void secaoQueTerminaComATarefaLiberaOSemaforo() throws Exception {
        // T1 becomes load 2 with period 8 and T3 load 4 with period 12, so T1's S2 section (offset
        // 1, length 1) ends exactly when T1 does.
        String entradaA = ENTRADA_C.replace("Load = 3.0, Period = 12.0", "Load = 2.0, Period = 8.0")
                .replace("Load = 4.0, Period = 8.0", "Load = 4.0, Period = 12.0");
        for (String algoritmo : List.of("Priority Ceiling", "Priority Exchange")) {
            GUI_EntradaTarefasTopoPrioridade janela = carregar(algoritmo, entradaA);
            for (TarefaComSemaforo t : janela.topoPrioridadeAlg.getTarefasList()) {
                // Each task must have as many completion times as jobs, so no job is left
                // unfinished after a section that ends with its task.
                assertEquals(t.getNumeroDeOcorrencias(), t.getTemposTerminoDeExecucaoList().size(), algoritmo + " " + t.getNome());
            }
            // T1 blocks on S1 at 14 until T3 leaves it at 15: the clock moves on with T3's slice.
            assertEquals(List.of(8f, 17f, 24f), tarefa(janela, 0).getTemposTerminoDeExecucaoList(), algoritmo);
        }
    }

    @Test
    void estatisticasTomamOTerminoEAPrioridadeDeCadaTarefa() throws Exception {
        // Adds T4 (priority 4, arriving at 13) after the other task lines and before the first
        // section line, so the loop below covers four tasks.
        String entrada = ENTRADA_C.replace("T1,S1", "Name = T4, Load = 1.0, Period = 12.0, Priority = 4, Arrival = 13.0\nT1,S1");
        for (String algoritmo : List.of("Priority Ceiling", "Priority Exchange")) {
            GUI_EntradaTarefasTopoPrioridade janela = carregar(algoritmo, entrada);
            List<Tarefa> convertidas = janela.topoPrioridadeAlg.getTarefasListConvertidas();
            for (int i = 0; i < 4; i++) {
                TarefaComSemaforo t = tarefa(janela, i);
                List<Float> esperadas = new ArrayList<>();
                for (int k = 0; k < t.getTemposTerminoDeExecucaoList().size(); k++) {
                    // The response time of job k is its completion minus its release, chegada + k
                    // * periodo; for T2's first job that is 5 - 2 = 3.
                    esperadas.add(t.getTemposTerminoDeExecucaoList().get(k) - (t.getChegada() + k * t.getPeriodo()));
                }
                assertEquals(esperadas, t.getTemposEntregaList(), algoritmo + " " + t.getNome());
                // The converted task list must keep each task's priority at the same index.
                assertEquals(t.getPrioridade(), convertidas.get(i).getPrioridade());
            }
        }
    }

    @Test
    void chegadasSimultaneasDescontamASecaoUmaVez() throws Exception {
        String entrada = "S1\nName = T1, Load = 1.0, Period = 12.0, Priority = 1, Arrival = 2.0\n"
                + "Name = T2, Load = 1.0, Period = 12.0, Priority = 2, Arrival = 2.0\n"
                + "Name = T3, Load = 4.0, Period = 8.0, Priority = 3, Arrival = 0.0\nT3,S1,2.0,1.0\n";
        for (String algoritmo : List.of("Priority Ceiling", "Priority Exchange")) {
            // Index 2 is T3; its S1 record holds one start and one end per slice spent in the
            // section.
            RegistroDeExecucaoDaRC s1 = tarefa(carregar(algoritmo, entrada), 2).getRegistroDeExecucaoDaRC().get(0);
            // T3 enters S1 at 1; T1 and T2, both arriving at 2, run 2-3 and 3-4, and T3 finishes
            // the section 4-5, so the slices add up to its length 2 although two tasks arrived
            // together.
            assertEquals(List.of(1f, 4f), s1.getTemposInicioExecucaoDaRClist().subList(0, 2), algoritmo);
            assertEquals(List.of(2f, 5f), s1.getTemposTerminoExecucaoDaRClist().subList(0, 2), algoritmo);
        }
    }

    @Test
    void chegadaDepoisDoProximoInstantePreempta() throws Exception {
        // T3's release at 2 does not preempt T2; T1's at 3 does.
        String entradaG = "S1\nName = T1, Load = 1.0, Period = 12.0, Priority = 1, Arrival = 3.0\n"
                + "Name = T2, Load = 4.0, Period = 12.0, Priority = 2, Arrival = 0.0\n"
                + "Name = T3, Load = 1.0, Period = 8.0, Priority = 3, Arrival = 2.0\nT2,S1,1.0,0.0\n";
        for (String algoritmo : List.of("Priority Ceiling", "Priority Exchange")) {
            // Had T2 kept the processor until its own end at 4, T1 would end at 5; 4 shows T1 ran
            // 3-4 as soon as it arrived.
            assertEquals(4f, tarefa(carregar(algoritmo, entradaG), 0).getTemposTerminoDeExecucaoList().get(0), algoritmo);
        }
    }

    /**
     * S1 is used by T2 and T3, so its ceiling is 2; S2 is used by T1 and T2, so its ceiling is 1.
     */
    static final String ENTRADA_F = "S1,S2\n"
            + "Name = T1, Load = 2.0, Period = 12.0, Priority = 1, Arrival = 3.0\n"
            + "Name = T2, Load = 3.0, Period = 12.0, Priority = 2, Arrival = 2.0\n"
            + "Name = T3, Load = 5.0, Period = 12.0, Priority = 3, Arrival = 0.0\n"
            + "T1,S2,1.0,1.0\nT2,S2,1.0,0.0\nT2,S1,1.0,1.0\nT3,S1,3.0,1.0\n";

    @Test
    void herancaFicaComOTrabalhoQueSeguraOSemaforo() throws Exception {
        // T3's job at 5 inherits T2's priority; its job at 12 runs at its own until T2 arrives at 14.
        GUI_EntradaTarefasTopoPrioridade janela = carregar("Priority Exchange", ENTRADA_F);
        // T3's period is 12, so its second job is released at 12; T2's second job, released at 14,
        // must preempt it there.
        assertTrue(tarefa(janela, 2).getTemposInterrupcaoDeExecucaoList().contains(14f));
    }

    @Test
    void liberarOSemaforoInternoMantemAHerancaDoExterno() throws Exception {
        // T3 holds S1 from 1 and S2 inside it from 3; T1 blocks on S1 at 5, and T3 keeps T1's
        // priority after leaving S2 at 6, until it leaves S1 at 8.
        String entrada = "S1,S2\nName = T1, Load = 2.0, Period = 16.0, Priority = 1, Arrival = 4.0\n"
                + "Name = T2, Load = 2.0, Period = 16.0, Priority = 2, Arrival = 7.0\n"
                + "Name = T3, Load = 8.0, Period = 32.0, Priority = 3, Arrival = 0.0\n"
                + "T1,S1,1.0,1.0\nT2,S2,1.0,0.0\nT3,S2,2.0,3.0\nT3,S1,6.0,1.0\n";
        GUI_EntradaTarefasTopoPrioridade janela = carregar("Priority Exchange", entrada);
        // T1 runs 4-5, waits for S1 until T3 leaves it at 8, and ends 8-9.
        assertEquals(9f, tarefa(janela, 0).getTemposTerminoDeExecucaoList().get(0));
        // T2 starts at 9 rather than at its arrival at 7, which shows T3 still outranked it
        // between 7 and 8.
        assertEquals(9f, tarefa(janela, 1).getTemposInicioDeExecucaoList().get(0));
    }

    @Test
    void semaforoDeOutraTarefaNaoEmprestaPrioridade() throws Exception {
        // T4 holds S2 from 1 and T2 blocks on it at 2; T5 leaves S1 at 5 holding nothing, so it
        // drops back to 5 and T4 (priority 2 through T2) runs at 7, and T2 after it.
        String entrada = "S1,S2\nName = T1, Load = 2.0, Period = 40.0, Priority = 1, Arrival = 3.0\n"
                + "Name = T2, Load = 2.0, Period = 40.0, Priority = 2, Arrival = 2.0\n"
                + "Name = T3, Load = 1.0, Period = 40.0, Priority = 3, Arrival = 13.0\n"
                + "Name = T4, Load = 4.0, Period = 40.0, Priority = 4, Arrival = 1.0\n"
                + "Name = T5, Load = 8.0, Period = 40.0, Priority = 5, Arrival = 0.0\n"
                + "T1,S1,1.0,0.0\nT2,S2,1.0,0.0\nT4,S2,3.0,0.0\nT5,S1,3.0,0.0\nT5,S2,1.0,7.0\n";
        GUI_EntradaTarefasTopoPrioridade janela = carregar("Priority Exchange", entrada);
        assertEquals(10f, tarefa(janela, 1).getTemposTerminoDeExecucaoList().get(0));
        // T3 must start exactly at its arrival at 13, with T2's first job already done at 10.
        assertEquals(13f, tarefa(janela, 2).getTemposInicioDeExecucaoList().get(0));
    }

    @Test
    void tetoEPrioridadeDoDetentorSobrevivemAoBloqueio() throws Exception {
        // T2 is ceiling-blocked at 2 and T3 inherits 2, so T1 (priority 1) still preempts at 3.
        assertEquals(5f, tarefa(carregar("Priority Ceiling", ENTRADA_F), 0).getTemposTerminoDeExecucaoList().get(0));
        // After T2 blocked on S1, S1 keeps ceiling 2, so T1 takes the free S2 at 17 above it.
        String entradaH = "S1,S2\nName = T1, Load = 2.0, Period = 12.0, Priority = 1, Arrival = 5.0\n"
                + "Name = T2, Load = 1.0, Period = 12.0, Priority = 2, Arrival = 1.0\n"
                + "Name = T3, Load = 3.0, Period = 8.0, Priority = 3, Arrival = 0.0\n"
                + "T1,S2,1.0,0.0\nT2,S1,1.0,0.0\nT3,S1,2.0,0.0\n";
        // T1's second job arrives at 17 (5 + 12) and ends 2 units later, at 19, without being
        // blocked.
        assertEquals(19f, tarefa(carregar("Priority Ceiling", entradaH), 0).getTemposTerminoDeExecucaoList().get(1));
    }

    @Test
    void secoesAninhadasSaoDescontadasUmaVezCada() throws Exception {
        // N: T1 holds S1 from 4 to 7 and, inside it, S2 (listed first) from 5 to 6. B: T2's S2 ends
        // at 3 inside its S1 while T1 waits for S1, which T2 leaves at 4.
        String entradaN = "S1,S2\nName = T1, Load = 5.0, Period = 20.0, Priority = 1, Arrival = 1.0\n"
                + "Name = T2, Load = 3.0, Period = 20.0, Priority = 2, Arrival = 0.0\nT1,S2,1.0,3.0\nT1,S1,3.0,2.0\nT2,S1,1.0,1.0\n";
        String entradaB = "S1,S2\nName = T1, Load = 2.0, Period = 20.0, Priority = 1, Arrival = 2.0\n"
                + "Name = T2, Load = 4.0, Period = 20.0, Priority = 2, Arrival = 0.0\nT1,S1,1.0,0.0\nT2,S1,3.0,1.0\nT2,S2,1.0,2.0\n";
        for (String algoritmo : List.of("Priority Ceiling", "Priority Exchange")) {
            // Four jobs 20 apart, each ending 6 after its release, so each section is deducted
            // once per job and nothing carries over.
            assertEquals(List.of(7f, 27f, 47f, 67f), tarefa(carregar(algoritmo, entradaN), 0).getTemposTerminoDeExecucaoList(), algoritmo);
            RegistroDeExecucaoDaRC s1 = tarefa(carregar(algoritmo, entradaB), 0).getRegistroDeExecucaoDaRC().get(0);
            // T1 gets S1 at 4, when T2 leaves it, although T2's inner S2 already ended at 3.
            assertEquals(4f, s1.getTemposInicioExecucaoDaRClist().get(0), algoritmo);
        }
    }

    @Test
    void secoesEmSequenciaEntramUmaDepoisDaOutra() throws Exception {
        // T1 holds S2 from 1 to 2, then S1 from 2 to 3, and ends at 4.
        String entrada = "S1,S2\nName = T1, Load = 4.0, Period = 20.0, Priority = 1, Arrival = 0.0\n"
                + "Name = T2, Load = 2.0, Period = 20.0, Priority = 2, Arrival = 0.0\nT1,S2,1.0,1.0\nT1,S1,1.0,2.0\nT2,S1,1.0,0.0\n";
        for (String algoritmo : List.of("Priority Ceiling", "Priority Exchange")) {
            TarefaComSemaforo t1 = tarefa(carregar(algoritmo, entrada), 0);
            assertEquals(4f, t1.getTemposTerminoDeExecucaoList().get(0), algoritmo);
            // The records follow the order of the task's input lines, so index 1 is S1, listed
            // after S2.
            RegistroDeExecucaoDaRC s1 = t1.getRegistroDeExecucaoDaRC().get(1);
            assertEquals(List.of("S1", 2f, 3f), List.of(s1.getNomeSemaforo(), s1.getTemposInicioExecucaoDaRClist().get(0),
                    s1.getTemposTerminoExecucaoDaRClist().get(0)), algoritmo);
        }
    }

    @Test
    void campoVazioMostraAMensagemDaJanela() throws Exception {
        GUI_EntradaTarefasTopoPrioridade janela = Janelas.abrir(Janelas.iniciar(), "Priority Ceiling", GUI_EntradaTarefasTopoPrioridade.class);
        try (Dialogos dialogos = new Dialogos()) {
            Janelas.naEDT(() -> {
                // An empty load, then an empty priority, each expected to give the window's
                // null-input message.
                tarefa(janela, "T1", "", "1");
                tarefa(janela, "T1", "2", "");
                // A section for a task when no semaphore exists yet.
                tarefa(janela, "T1", "2", "1");
                escrever(janela, "tfCRC", "1");
                escrever(janela, "tfIRC", "0");
                // No semaphore was inserted in this window, so its semaphore combo is empty when
                // the section is added.
                clicar(janela, "btInserirSemaforoNaTarefa");
            });
            assertEquals(List.of("Invalid Null input, try again", "Invalid Null input, try again", "Invalid Null input, try again"),
                    dialogos.mensagens());
        }
        // A section when no task exists yet.
        GUI_EntradaTarefasTopoPrioridade vazia = Janelas.abrir(Janelas.iniciar(), "Priority Ceiling", GUI_EntradaTarefasTopoPrioridade.class);
        try (Dialogos dialogos = new Dialogos()) {
            Janelas.naEDT(() -> {
                escrever(vazia, "tfNomeSemaforo", "S1");
                clicar(vazia, "btInserirSemaforo");
                escrever(vazia, "tfCRC", "1");
                escrever(vazia, "tfIRC", "0");
                // Here S1 exists but the task combo is empty, which gives a different message.
                clicar(vazia, "btInserirSemaforoNaTarefa");
            });
            assertEquals(List.of("Error, task not found"), dialogos.mensagens());
        }
    }

    @Test
    void secaoDeArquivoComSemaforoDesconhecidoERecusada() throws Exception {
        File arquivo = File.createTempFile("entrada", ".txt");
        arquivo.deleteOnExit();
        // The section names S9, which the first line does not declare.
        Files.writeString(arquivo.toPath(), "S1\nName = T1, Load = 2.0, Period = 10.0, Priority = 1, Arrival = 0.0\nT1,S9,1.0,0.0\n");
        GUI_EntradaTarefasTopoPrioridade janela = Janelas.abrir(Janelas.iniciar(), "Priority Ceiling", GUI_EntradaTarefasTopoPrioridade.class);
        try (Dialogos dialogos = new Dialogos(arquivo.getPath())) {
            Janelas.naEDT(() -> clicar(janela, "btOpenFile"));
            assertEquals(List.of("Error, semaphore not found"), dialogos.mensagens());
        }
        // The refused section must not be attached: no task in listaDeTarefas may list any used
        // semaphore.
        assertEquals(List.of(), ((List<?>) campo(janela, "listaDeTarefas")).stream()
                .flatMap(t -> ((TarefaComSemaforo) t).getSemaforosUsados().stream()).toList());
    }
}
