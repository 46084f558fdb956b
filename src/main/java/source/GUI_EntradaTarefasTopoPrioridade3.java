/*
 * Declares the fields of a Swing internal frame for entering tasks and semaphores for
 * priority-ceiling scheduling; the constructor sets only the title and frame flags, leaving every
 * declared field at its default.
 */
package source;

import java.awt.Container;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class GUI_EntradaTarefasTopoPrioridade3 extends JInternalFrame {

    /**
     * Both counters stay zero, since nothing in this class changes them.
     */
    int numPeriodicas, numSemaforos;
    private ArrayList<TarefaComSemaforo> listaDeTarefas;
    private ArrayList<Semaforo> listaSemaforos;
    ALG_TopoPrioridade topoPrioridadeAlg;
    JTextField cargaTextField, chegadaTextField, nomeTarefaTextField,
    periodoTextField, prioridadeTextField, crcTextField, ircTextField,
    nomeSemaforoTextField;
    JButton inserirTarefaButton, inserirSemaforoButton,
    inserirSemaforoDaTarefaButton, cancelarButton;
    JComboBox nomeTarefaRC, nomeSemaforoRC;
    JRadioButton plotarRadioButto, modoAprendizadoRadioButton, modoTesteRadioButton, analizarNoFinalRadioButton, analisarPontualmenteRadioButton;
    JTextArea saidaTextArea;
    JPanel tarefaPanel, semaforoPanel,
    regiaoCriticaPanel, opcoesPanel, registroPanel;
    JLabel chegadaLabel, nomeTarefaLabel, periodoLabel, prioridadeLabel,
    cargaLabel, semaforoLabel, nomeSemaforoRCLabel, nomeTarefaRCLabel,
    ircLabel, crcLabel;
    Container container;

    public GUI_EntradaTarefasTopoPrioridade3() {
        // Title, then not resizable, closable and maximizable; nothing here adds components, sizes
        // or shows the frame.
        super("Task input - Priority Ceiling", false, true, true);
    }
}
