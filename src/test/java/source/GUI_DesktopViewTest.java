/*
 * Drives the desktop through its menus, as a user would. The first test opens About and checks it
 * becomes visible and selected. The second opens the Miopic input window, answers its dialogs,
 * inserts tasks on two processors and starts the run. It then inspects the plot window that
 * appears on the desktop.
 */
package source;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class GUI_DesktopViewTest {

    @Test
    void oMenuAbreSuaJanelaNaDesktop() throws Exception {
        GUI_DesktopView view = Janelas.iniciar();
        assertNotNull(GUI_DesktopView.desktop);
        GUI_About about = Janelas.abrir(view, "About", GUI_About.class);
        assertNotNull(about);
        assertTrue(about.isVisible());
        assertTrue(about.isSelected());
    }

    @Test
    void miopeEscalonaAsTarefasNosProcessadores() throws Exception {
        GUI_DesktopView view = Janelas.iniciar();
        GUI_EntradaTarefasMiope_V2 janela = Janelas.abrir(view, "Miopic", GUI_EntradaTarefasMiope_V2.class);
        // Four answers, taken in order, one by each input dialog that the clicks below raise.
        try (Dialogos dialogos = new Dialogos("2", "P1", "P2", "2")) {
            Janelas.naEDT(() -> {
                // The same button configures the processors first and later inserts each task.
                janela.inserirConfigurarButton.doClick();
                inserir(janela, "P1", "A1", "3", "10");
                inserir(janela, "P1", "A2", "2", "6");
                inserir(janela, "P2", "B1", "4", "9");
                janela.comecarButton.doClick();
            });
            // The first four messages are the prompts of the dialogs answered above; any message
            // after them would be a complaint, so the rest must be empty.
            assertEquals(List.of(), dialogos.mensagens().subList(4, dialogos.mensagens().size()));
        }
        GUI_GraficoMulti grafico = Janelas.naDesktop(GUI_GraficoMulti.class);
        assertNotNull(grafico);
        // Processor 0 holds the tasks inserted for P1, in insertion order.
        assertEquals(List.of("A1", "A2"), nomes(grafico.processadores.get(0)));
        assertEquals(List.of("B1"), nomes(grafico.processadores.get(1)));
        Tarefa b1 = grafico.processadores.get(1).getTarefasListTarefa().get(0);
        assertTrue(b1.getTemposInicioDeExecucaoList().size() > 0);
        for (int i = 0; i < b1.getTemposInicioDeExecucaoList().size(); i++) {
            // Each execution interval of B1 lasts 4, its whole load, so none of its jobs was
            // split.
            assertEquals(4f, b1.getTemposTerminoDeExecucaoList().get(i) - b1.getTemposInicioDeExecucaoList().get(i));
        }
    }

    /**
     * Selects the processor before filling the fields, since the insert click adds the task to the
     * processor selected at that moment.
     */
    static void inserir(GUI_EntradaTarefasMiope_V2 janela, String proc, String nome, String carga, String deadline) {
        janela.processadoresCombo.setSelectedItem(proc);
        janela.nomeField.setText(nome);
        janela.cargaField.setText(carga);
        janela.deadlineField.setText(deadline);
        janela.inserirConfigurarButton.doClick();
    }

    static List<String> nomes(Processador proc) {
        List<String> nomes = new ArrayList<>();
        for (Tarefa t : proc.getTarefasListTarefa()) {
            nomes.add(t.getNome());
        }
        return nomes;
    }
}
