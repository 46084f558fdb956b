package source;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.io.File;
import java.lang.reflect.Field;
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
        for (Class<?> c = janela.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(nome);
                f.setAccessible(true);
                return f.get(janela);
            } catch (NoSuchFieldException e) {
                continue;
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + nome);
    }

    static void escrever(Object janela, String nome, String texto) {
        ((JTextField) campo(janela, nome)).setText(texto);
    }

    static void clicar(Object janela, String nome) {
        ((AbstractButton) campo(janela, nome)).doClick();
    }

    static void tarefa(Object janela, String nome, String carga, String prioridade) {
        escrever(janela, "tfNomeTarefa", nome);
        escrever(janela, "tfCarga", carga);
        escrever(janela, "tfChegada", nome.equals("T1") ? "2" : "0");
        escrever(janela, "tfPrioridade", prioridade);
        escrever(janela, "tfPeriodo", "10");
        clicar(janela, "btInserirTarefa");
    }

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
        Janelas.naEDT(() -> {
            tarefa(janela, "T1", "2", "1");
            tarefa(janela, "T2", "4", "2");
            tarefa(janela, "T3", "1", "3");
            escrever(janela, "tfNomeSemaforo", "S1");
            clicar(janela, "btInserirSemaforo");
            secaoCritica(janela, "T1", "1", "0");
            secaoCritica(janela, "T2", "3", "0");
        });
        return janela;
    }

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
        // T1 asks for S1 on arrival at 2 and waits (zero-length slices) until T2 leaves it at 3.
        assertTrue(linhas.get(0).startsWith("T1: 2.0-2.0 3.0-3.0 3.0-4.0 4.0-5.0 13.0-13.0"), linhas.get(0));
        assertTrue(linhas.get(1).startsWith("T2: 0.0-0.0 0.0-2.0 2.0-3.0 5.0-6.0 10.0-10.0"), linhas.get(1));
        assertTrue(linhas.get(2).startsWith("T3: 6.0-7.0 16.0-17.0"), linhas.get(2));
    }

    @Test
    void arquivoSalvoCarregaOMesmoEscalonamento() throws Exception {
        GUI_EntradaTarefasTopoPrioridade janela = digitar("Priority Ceiling");
        assertEquals(1, janela.topoPrioridadeAlg.getSemaforosUsados().get(0).getPrioridadeTopo());
        GUI_GraficoMonoComSemaforo digitado = terminar(janela, "rbPlotarGrafico", GUI_GraficoMonoComSemaforo.class);
        File salvo = new File("Priority Ceiling" + digitado.dataString + " INPUT.txt");

        GUI_EntradaTarefasTopoPrioridade carregada = Janelas.abrir(Janelas.iniciar(), "Priority Ceiling", GUI_EntradaTarefasTopoPrioridade.class);
        try (Dialogos dialogos = new Dialogos(salvo.getAbsolutePath())) {
            Janelas.naEDT(() -> clicar(carregada, "btOpenFile"));
            assertEquals(List.of(), dialogos.mensagens());
        }
        assertEquals(List.of("S1"), List.of(((JComboBox) campo(carregada, "cbNomeSemaforoUsado")).getItemAt(0)));
        assertEquals(1, carregada.topoPrioridadeAlg.getSemaforosUsados().get(0).getPrioridadeTopo());
        GUI_GraficoMonoComSemaforo grafico = terminar(carregada, "rbPlotarGrafico", GUI_GraficoMonoComSemaforo.class);
        assertEquals(MonoprocessadorTest.linhas(digitado), MonoprocessadorTest.linhas(grafico));
    }

    @Test
    void trocaDePrioridadeTemSeuEscalonamentoESuasVistas() throws Exception {
        GUI_GraficoMonoComSemaforo grafico = terminar(digitar("Priority Exchange"), "rbPlotarGrafico", GUI_GraficoMonoComSemaforo.class);
        assertEquals("Scheduling Plot - Priority Exchange", grafico.getTitle());
        assertNotNull(terminar(digitar("Priority Exchange"), "rbAnalisarNoFinal", GUI_EstatisticasMono.class));
        try (Dialogos dialogos = new Dialogos()) {
            assertNotNull(terminar(digitar("Priority Exchange"), "rbModoAprendizado", GUI_ModoAprendizado.class));
            assertNotNull(terminar(digitar("Priority Exchange"), "rbModoTeste", GUI_ModoTeste.class));
        }
    }
}
