/*
 * Exercises the several-processor scheduler generator end to end. executar opens a fresh generator
 * window on two processors, inserts the given tasks, and names a scheduler with the formula [TD].
 * It then picks a mode and a view and presses the finish button. Afterwards it reads the
 * generator's static processor list through reflection. cadaTarefaUmaVez checks on that list that
 * no occurrence is left pending and that execution starts match the jobs generated. One test calls
 * the migration algorithm's private methods directly, to check how an idle processor's bid is
 * computed.
 */
package source;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JInternalFrame;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import VelbeDor.Gerador.GerarEscalonadorMulti;
import VelbeDor.Gerador.MultiMigracao;
import VelbeDor.Gerador.Processador;
import VelbeDor.Gerador.Tarefa;
import VelbeDor.Gerador.TarefaAperiodica;

/** The several-processor scheduler generator, from its menu item to its plot and statistics. */
class GeradorMultiTest {

    /** Runs tasks {processor, name, load, deadline[, resources]} on P1 and P2 with the formula [TD] increasing. */
    static ArrayList<Processador> executar(String modo, String vista, Class<? extends JInternalFrame> tipo, String[]... tarefas) throws Exception {
        // A new desktop and a new window for each call, so no state remains from an earlier run's
        // window.
        JInternalFrame janela = Janelas.abrir(Janelas.iniciar(), "Scheduler generator - several processors", JInternalFrame.class);
        try (Dialogos dialogos = new Dialogos()) {
            Janelas.naEDT(() -> {
                // Processor names are separated by spaces; the tasks below refer to them by these
                // names.
                PrioridadeTest.escrever(janela, "processadoresField", "P1 P2");
                PrioridadeTest.clicar(janela, "configurarButton");
                for (String[] t : tarefas) {
                    ((JComboBox) PrioridadeTest.campo(janela, "processadoresCombo")).setSelectedItem(t[0]);
                    PrioridadeTest.escrever(janela, "nomeField", t[1]);
                    PrioridadeTest.escrever(janela, "cargaField", t[2]);
                    PrioridadeTest.escrever(janela, "deadlineField", t[3]);
                    // The resource list is the optional fifth element; without it the field is
                    // cleared, so a previous task's resources are not carried over.
                    PrioridadeTest.escrever(janela, "recursosField", t.length > 4 ? t[4] : "");
                    PrioridadeTest.clicar(janela, "inserirButton");
                }
                PrioridadeTest.escrever(janela, "janelaField", "3");
                PrioridadeTest.escrever(janela, "nomeEscField", "PorDeadline");
                PrioridadeTest.escrever(janela, "formulaField", "[TD]");
                // modo and vista are names of radio-button fields, clicked through reflection like
                // the buttons above.
                PrioridadeTest.clicar(janela, modo);
                PrioridadeTest.clicar(janela, vista);
                PrioridadeTest.clicar(janela, "concluirButton");
            });
            // Any dialog raised during the run fails the test.
            assertEquals(List.of(), dialogos.mensagens());
        }
        assertNotNull(Janelas.naDesktop(tipo));
        // Read with a null target because the field is static; it holds the processors of the run
        // that finished last.
        Field processadores = GerarEscalonadorMulti.class.getDeclaredField("processadoresList");
        processadores.setAccessible(true);
        @SuppressWarnings("unchecked")
        ArrayList<Processador> lista = (ArrayList<Processador>) processadores.get(null);
        return lista;
    }

    /** Every generated job ran exactly once (a migration counts its job on both sides). */
    static void cadaTarefaUmaVez(ArrayList<Processador> processadores) {
        // Execution starts on one side and generated occurrences on the other, summed over all
        // processors.
        int inicios = 0, ocorrencias = 0;
        for (Processador proc : processadores) {
            // After the run no occurrence may remain pending on any processor; the processor's
            // name labels the failure.
            assertEquals(List.of(), proc.getTarefasOcorrenciasList(), proc.getNome());
            for (Tarefa t : proc.getTarefasListTarefa()) {
                // A task that never started has a null list and counts as zero starts.
                inicios += t.getTemposInicioDeExecucaoList() == null ? 0 : t.getTemposInicioDeExecucaoList().size();
                ocorrencias += t.getNumeroDeOcorrencias();
            }
            // A migrated job is counted in the occurrences of both processors, so each migration
            // into this processor removes one count. Example: three jobs on P1, one moved to P2,
            // gives 3 + 1 - 1 = 3 occurrences, which must equal the starts.
            ocorrencias -= proc.getNumeroDeTarefasMigradasIn();
        }
        assertEquals(ocorrencias, inicios);
    }

    @Test
    @Timeout(120) // a backtracking that adds without replacing never ends
    void backtrackingExecutaCadaTarefaUmaVez() throws Exception {
        // Three full runs, each from a fresh window.
        for (int i = 0; i < 3; i++) {
            // Dense enough on P1 that its window often needs reordering.
            cadaTarefaUmaVez(executar("backtrackingRadioButton", "plotarRadioButton", VelbeDor.Gerador.GUI_GraficoMulti2.class,
                    new String[] {"P1", "A1", "4", "24"}, new String[] {"P1", "A2", "4", "8"},
                    new String[] {"P1", "A3", "4", "14"}, new String[] {"P2", "B1", "1", "4"}));
        }
    }

    @Test
    void migracaoExecutaCadaTarefaUmaVez() throws Exception {
        for (int i = 0; i < 3; i++) {
            // P1 is overloaded and P2 finishes early, so jobs migrate onto a finished processor.
            cadaTarefaUmaVez(executar("migracaoRadioButton", "estatisticasRadioButton", VelbeDor.Gerador.GUI_EstatisticasMulti2.class,
                    new String[] {"P1", "A1", "4", "8"}, new String[] {"P1", "A2", "4", "8"},
                    new String[] {"P1", "A3", "4", "10"}, new String[] {"P2", "B1", "1", "50"}));
        }
    }

    @Test
    void processadorOciosoDaComoLanceOTempoQueFicouOcioso() throws Exception {
        // Builds the algorithm directly, with no window, to test its bidding alone.
        MultiMigracao alg = new MultiMigracao();
        Processador ocupado = new Processador("P1"), ocioso = new Processador("P2");
        // P1's clock stands at 5, with a job waiting to be placed.
        ocupado.setTempoProcessador(5);
        ocupado.getTarefasOcorrenciasList().add(new TarefaAperiodica("A1", 4, 10, 0, 5));
        ocioso.getTarefasOcorrenciasList().add(new TarefaAperiodica("B1", 1, 20, 0, 8));
        Field proximoTempo = MultiMigracao.class.getDeclaredField("proximoTempo");
        proximoTempo.setAccessible(true);
        // The algorithm's private clock is set to 5 through reflection, so both processors are
        // judged at the same instant.
        proximoTempo.set(alg, 5f);
        // P2 idles from 0 to 5, its job arrives at 8; P1's waiting job has a slack of 10 - 5 - 4 = 1.
        MultiprocessadorTest.chamar(alg, "prepararParaEfetivarComFolga", ocioso, 1);
        // The highest bid equals the 5 units P2 stood idle, from 0 to 5.
        assertEquals(5f, MultiprocessadorTest.chamar(alg, "calcularMaiorLance", new ArrayList<>(List.of(ocupado, ocioso))));
        // Compared by identity: the winner must be the idle P2 object itself, not an equal copy.
        assertTrue(PrioridadeTest.campo(alg, "processadorComMaiorLance") == ocioso);
    }

    @Test
    void migracaoSoLevaParaProcessadorComOsRecursos() throws Exception {
        for (int i = 0; i < 3; i++) {
            // P1's jobs need R, which P2 lacks: P1 is overloaded, but nothing may migrate to P2.
            ArrayList<Processador> processadores = executar("migracaoRadioButton", "plotarRadioButton", VelbeDor.Gerador.GUI_GraficoMulti2.class,
                    new String[] {"P1", "A1", "4", "8", "R"}, new String[] {"P1", "A2", "4", "8", "R"},
                    new String[] {"P1", "A3", "4", "10", "R"}, new String[] {"P2", "B1", "1", "50", ""});
            // Index 1 is P2, which lacks R, so it must have received no migrated job.
            assertEquals(0, processadores.get(1).getNumeroDeTarefasMigradasIn());
            // The count invariant must hold even when no migration is possible.
            cadaTarefaUmaVez(processadores);
        }
    }
}
