/*
 * Shows scheduling statistics for a list of tasks in an internal frame, using an Estatisticas
 * object built from that same list. The combo box holds "General" first and then every task name.
 * Show fills seven read-only text fields with either the overall figures or the chosen task's
 * figures. Save builds an HTML report of the overall figures and each task's figures, puts each
 * task's toString text in front of it, and writes the result through the editor pane to a file
 * named from the algorithm and data strings. Close closes the frame, and the saida field carries
 * the HTML text between these steps.
 */
package source;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import se.datadosen.component.RiverLayout;

/**
 * Internal frame whose title carries the algorithm name; the super call makes it non-resizable but
 * closable and maximizable, and the one instance listens to all three of its buttons.
 */
public class GUI_EstatisticasMono extends JInternalFrame implements
                ActionListener {

        JButton exibirButton;
        JButton fecharButton;
        JButton salvarButton;
        /**
         * Item 0 is the "General" entry and items 1 onward are task names in list order, so a
         * combo index above zero selects a single task.
         */
        JComboBox tarefasComboBox;
        JLabel numeroDeAtrasosL;
        JLabel numeroRelativoDeAtrasosL;
        JLabel tempoMedioDeProcessamentoL;
        JLabel atrasoRelativoDeProcessamentoL;
        JLabel tempoMedioDePerdaDeDeadlineL;
        JLabel perdaRelativaDeDeadlineL;
        JLabel numeroDeOcorrenciasL;
        JTextField numeroDeAtrasosF;
        JTextField numeroRelativoDeAtrasosF;
        JTextField tempoMedioDeProcessamentoF;
        JTextField atrasoRelativoDeProcessamentoF;
        JTextField tempoMedioDePerdaDeDeadlineF;
        JTextField perdaRelativaDeDeadlineF;
        JTextField numeroDeOcorrenciasF;
        /**
         * Never added to the container; it only turns the HTML report into a document so that its
         * write method can save it to the file.
         */
        JEditorPane saidaEditorPane;
        Container container;
        /**
         * HTML text of the report. Showing one task appends to it, while saving replaces it from
         * scratch, so text appended before a save is dropped.
         */
        String saida;
        /**
         * Joined with data and ".html" to form the saved file's name, e.g. "A" and "B" give
         * "AB.html" in the working directory.
         */
        String algoritmo;
        String data;
        ArrayList<Tarefa> tarefas;
        /**
         * Two-decimal pattern applied to every fractional figure, e.g. 0.3333 becomes "0.33"; the
         * decimal separator follows the default locale.
         */
        NumberFormat formatador;
        Estatisticas estatisticas;

        /**
         * The task list must be stored in the field before the combo box is built, because
         * preencherComboBox reads this.tarefas; montarGUI runs last so every component it adds
         * already exists.
         */
        public GUI_EstatisticasMono(ArrayList<Tarefa> tarefasList, String alg, String data) {
                // Arguments after the title are resizable false, closable true, maximizable true.
                super("Scheduling Statistics - " + alg, false, true, true);
                this.algoritmo = alg;
                this.data = data;
                // Every figure shown or saved comes from this object, built once from the list
                // passed in; the frame never rebuilds it.
                this.estatisticas = new Estatisticas(tarefasList);
                this.tarefas = tarefasList;
                this.saida = "";
                this.formatador = new DecimalFormat("0.00");
                this.exibirButton = new JButton("Show");
                this.exibirButton.addActionListener(this);
                this.salvarButton = new JButton("Save");
                this.salvarButton.addActionListener(this);
                this.fecharButton = new JButton("Close");
                this.fecharButton.addActionListener(this);
                this.saidaEditorPane = new JEditorPane();
                // Gives the HTML pane the same font as the buttons, so the rendered report uses
                // the frame's look.
                this.saidaEditorPane.setFont(this.exibirButton.getFont());
                this.saidaEditorPane.setContentType("text/html");
                // Placeholder content of blank lines; it is replaced when a report is saved.
                this.saidaEditorPane
                                .setText("<html><br>                                   <br><br><br><br><br><br><br><br></html>");
                this.saidaEditorPane.setEditable(false);
                // Combo items come from the task list at construction time, so tasks added to the
                // list later do not appear.
                this.tarefasComboBox = new JComboBox(this.preencherComboBox());
                this.numeroDeOcorrenciasL = new JLabel("Number of task occurrences:");
                this.numeroDeOcorrenciasL
                                .setToolTipText("Number de task occurrences in the interval shown");
                this.numeroDeAtrasosL = new JLabel("Number of tasks missing deadline:");
                this.numeroDeAtrasosL.setToolTipText("Number of missed deadlines");
                this.numeroRelativoDeAtrasosL = new JLabel(
                                "Number of missed deadlines / Number of occurrences:");
                this.numeroRelativoDeAtrasosL
                                .setToolTipText("Number of deadline losses compared to the occurrences total");
                this.tempoMedioDeProcessamentoL = new JLabel("Average turnaround time:");
                this.tempoMedioDeProcessamentoL.setToolTipText("Turnaround time");
                this.atrasoRelativoDeProcessamentoL = new JLabel(
                                "Average percentage of turnaround time / load:");
                this.atrasoRelativoDeProcessamentoL
                                .setToolTipText("Ratio between turnaround time and load");
                this.tempoMedioDePerdaDeDeadlineL = new JLabel(
                                "Average lateness for missed deadlines:");
                this.tempoMedioDePerdaDeDeadlineL
                                .setToolTipText("Average deadline lateness ");
                this.perdaRelativaDeDeadlineL = new JLabel("Average Time late / Task load:");
                this.perdaRelativaDeDeadlineL
                                .setToolTipText("Average ratio between deadline lateness and absolute deadline");
                // Each field is five columns wide; RiverLayout's hfill lets it stretch beyond
                // that.
                this.numeroDeOcorrenciasF = new JTextField(5);
                this.numeroDeAtrasosF = new JTextField(5);
                this.numeroRelativoDeAtrasosF = new JTextField(5);
                this.tempoMedioDeProcessamentoF = new JTextField(5);
                this.atrasoRelativoDeProcessamentoF = new JTextField(5);
                this.tempoMedioDePerdaDeDeadlineF = new JTextField(5);
                this.perdaRelativaDeDeadlineF = new JTextField(5);
                this.container = this.getContentPane();
                // RiverLayout with 5-pixel horizontal and vertical gaps, whose constraint strings
                // montarGUI uses.
                this.container.setLayout(new RiverLayout(5, 5));
                this.montarGUI();
        }

        /**
         * The first row holds the selector and the three buttons; after it, each "br" label starts
         * a new row and its "tab hfill" field lines up at a tab stop and fills the rest of the
         * width.
         */
        private void montarGUI() {
                this.container.add(new JLabel("Statistics: "));
                this.container.add(this.tarefasComboBox);
                this.container.add(this.exibirButton);
                this.container.add(this.salvarButton);
                this.container.add(this.fecharButton);
                this.container.add("br", this.numeroDeOcorrenciasL);
                this.container.add("tab hfill", this.numeroDeOcorrenciasF);
                this.container.add("br", this.numeroDeAtrasosL);
                this.container.add("tab hfill", this.numeroDeAtrasosF);
                this.container.add("br", this.numeroRelativoDeAtrasosL);
                this.container.add("tab hfill", this.numeroRelativoDeAtrasosF);
                this.container.add("br", this.tempoMedioDeProcessamentoL);
                this.container.add("tab hfill", this.tempoMedioDeProcessamentoF);
                this.container.add("br", this.atrasoRelativoDeProcessamentoL);
                this.container.add("tab hfill", this.atrasoRelativoDeProcessamentoF);
                this.container.add("br", this.tempoMedioDePerdaDeDeadlineL);
                this.container.add("tab hfill", this.tempoMedioDePerdaDeDeadlineF);
                this.container.add("br", this.perdaRelativaDeDeadlineL);
                this.container.add("tab hfill", this.perdaRelativaDeDeadlineF);

        }

        // First entry is the general summary, followed by one entry per task
        private Object[] preencherComboBox() {
                Iterator it = this.tarefas.iterator();
                // One slot more than the task count for the "General" entry, e.g. three tasks give
                // four items with names at indices 1 to 3; an empty list gives only "General".
                Object[] retorno = new Object[this.tarefas.size() + 1];
                int i = 1;
                retorno[0] = "General";
                while (it.hasNext()) {
                        Tarefa tarefaTemp = (Tarefa) it.next();
                        retorno[i] = tarefaTemp.getNome();
                        i++;
                }
                return retorno;
        }

        /**
         * Chooses the action by the event source. Any source other than Show or Save is treated as
         * Close, which matches the three buttons that register this listener.
         */
        @Override
        public void actionPerformed(ActionEvent e) {
                if (e.getSource() == this.exibirButton) {
                        // Any index not above zero, including "General", shows the overall
                        // figures.
                        int indice = this.tarefasComboBox.getSelectedIndex();
                        if (indice > 0) {
                                this.exibirEstatisticasIndividuais((String) this.tarefasComboBox
                                                .getSelectedItem());
                        } else {
                                this.exibirEstatisticasGerais();
                        }
                } else if (e.getSource() == this.salvarButton) {
                        // The report is built and written first; the button is then disabled
                        // whether or not the write succeeded, so each frame attempts the save
                        // once.
                        this.salvarHTML();
                        this.salvarButton.setEnabled(false);
                } else {
                        try {
                                // A vetoed close throws PropertyVetoException; the catch ignores
                                // it and the frame stays open.
                                this.setClosed(true);
                        } catch (PropertyVetoException ex) {
                                ex.toString();
                        }
                }
        }

        /**
         * Fills the fields for one task named by its combo item, and also appends a header line
         * for that task to saida.
         */
        private void exibirEstatisticasIndividuais(String nomeTarefa) {
                this.saida += "<b> Task Statistics " + nomeTarefa + ":</b>";
                double temp = this.estatisticas.getTempoMedioRelativoDeEntrega(nomeTarefa);
                // A NaN relative turnaround is taken to mean the task has no usable runs. In that
                // case only the occurrence count is shown and the other six fields show "-".
                if (Double.isNaN(temp)) {
                        this.saida += "<br><u>Task " + nomeTarefa
                                        + " never executed/occurred</u><br><br>";
                        this.numeroDeOcorrenciasF.setText(""
                                        + this.estatisticas.getNumeroDeOcorrencias(nomeTarefa));
                        this.numeroDeAtrasosF.setText("-");
                        this.numeroRelativoDeAtrasosF.setText("-");
                        this.tempoMedioDeProcessamentoF.setText("-");
                        this.atrasoRelativoDeProcessamentoF.setText("-");
                        this.tempoMedioDePerdaDeDeadlineF.setText("-");
                        this.perdaRelativaDeDeadlineF.setText("-");
                } else {
                        // With usable data, counts are shown as plain integers and every ratio or
                        // average goes through the two-decimal formatter.
                        this.numeroDeOcorrenciasF.setText(""
                                        + this.estatisticas.getNumeroDeOcorrencias(nomeTarefa));
                        this.numeroDeAtrasosF.setText(""
                                        + this.estatisticas.getNumeroDeAtrasos(nomeTarefa));
                        this.numeroRelativoDeAtrasosF.setText(""
                                        + this.formatador.format(this.estatisticas
                                                        .getNumeroRelativoDeAtrasos(nomeTarefa)));
                        this.tempoMedioDeProcessamentoF.setText(""
                                        + this.formatador.format(this.estatisticas
                                                        .getTempoMedioDeEntrega(nomeTarefa)));
                        // The formatted value only gets a "%" suffix, with no scaling here, so
                        // Estatisticas must already supply it in percent units.
                        this.atrasoRelativoDeProcessamentoF.setText(this.formatador
                                        .format(this.estatisticas
                                                        .getTempoMedioRelativoDeEntrega(nomeTarefa))
                                        + "%");
                        this.tempoMedioDePerdaDeDeadlineF.setText(""
                                        + this.formatador.format(this.estatisticas
                                                        .getTempoMedioDePerdaDeDeadline(nomeTarefa)));
                        this.perdaRelativaDeDeadlineF.setText(""
                                        + this.formatador.format(this.estatisticas
                                                        .getPerdaRelativaDeDeadline(nomeTarefa)));
                }
        }

        /**
         * Fills the same seven fields from the overall getters. Unlike the single-task view, there
         * is no NaN check, so whatever the getters return is formatted as is.
         */
        private void exibirEstatisticasGerais() {
                this.numeroDeOcorrenciasF.setText(""
                                + this.estatisticas.getNumeroDeOcorrenciasGeral());
                this.numeroDeAtrasosF.setText("" + this.estatisticas.getNumeroDeAtrasosGeral());
                this.numeroRelativoDeAtrasosF.setText(""
                                + this.formatador.format(this.estatisticas
                                                .getNumeroRelativoDeAtrasosGeral()));
                this.tempoMedioDeProcessamentoF.setText(""
                                + this.formatador.format(this.estatisticas
                                                .getTempoMedioDeEntregaGeral()));
                this.atrasoRelativoDeProcessamentoF.setText(this.formatador
                                .format(this.estatisticas.getTempoMedioRelativoDeEntregaGeral())
                                + "%");
                this.tempoMedioDePerdaDeDeadlineF.setText(""
                                + this.formatador.format(this.estatisticas
                                                .getTempoMedioDePerdaDeDeadlineGeral()));
                this.perdaRelativaDeDeadlineF.setText(""
                                + this.formatador.format(this.estatisticas
                                                .getPerdaRelativaDeDeadlineGeral()));
        }

        /**
         * Builds the full report, saves it and leaves the pane showing it. The overall section
         * comes first, then one section per task in combo order, using the same NaN test as the
         * single-task view for tasks that never ran.
         */
        private void salvarHTML() {
                this.saida = "<b><br> General Statistics:</b><br> <u>Number of occurrences</u>: "
                                + this.estatisticas.getNumeroDeOcorrenciasGeral()
                                + "<br> <u>Number of missed deadlines</u>: "
                                + this.estatisticas.getNumeroDeAtrasosGeral()
                                + "<br> <u>Relative number of missed deadlines</u>: "
                                + this.formatador.format(this.estatisticas
                                                .getNumeroRelativoDeAtrasosGeral())
                                + "<br> <u>Average turnaround time</u>: "
                                + this.formatador.format(this.estatisticas
                                                .getTempoMedioDeEntregaGeral())
                                + "<br> <u>Average percentage of turnaround time / load</u>: "
                                + this.formatador.format(this.estatisticas
                                                .getTempoMedioRelativoDeEntregaGeral()) + "%"
                                + "<br> <u>Average lateness for missed deadlines</u>: "
                                + this.formatador.format(this.estatisticas
                                                .getTempoMedioDePerdaDeDeadlineGeral())
                                + "<br> <u>Relative deadline loss</u>: "
                                + this.formatador.format(this.estatisticas
                                                .getPerdaRelativaDeDeadlineGeral()) + "<br><br>";
                // Starts at 1 to skip the "General" entry; task names are read back from the combo
                // box, not from the list.
                for (int i = 1; i < this.tarefasComboBox.getItemCount(); i++) {
                        String nomeTarefa = (String) this.tarefasComboBox.getItemAt(i);
                        this.saida += "<b> Task " + nomeTarefa + " Statistics:</b>";
                        // Same test as in exibirEstatisticasIndividuais. A NaN value writes a
                        // single "never executed/occurred" line in place of the seven figures.
                        double temp = this.estatisticas
                                        .getTempoMedioRelativoDeEntrega(nomeTarefa);
                        if (Double.isNaN(temp)) {
                                this.saida += "<br><u>Task " + nomeTarefa
                                                + " never executed/occurred</u><br><br>";
                        } else {
                                this.saida += "<br> <u>Number of occurrences</u>: "
                                                + this.estatisticas.getNumeroDeOcorrencias(nomeTarefa)
                                                + "<br> <u>Number of missed deadlines</u>: "
                                                + this.estatisticas.getNumeroDeAtrasos(nomeTarefa)
                                                + "<br> <u>Relative number of missed deadlines</u>: "
                                                + this.formatador.format(this.estatisticas
                                                                .getNumeroRelativoDeAtrasos(nomeTarefa))
                                                + "<br> <u>Average turnaround time</u>: "
                                                + this.formatador.format(this.estatisticas
                                                                .getTempoMedioDeEntrega(nomeTarefa))
                                                + "<br> <u>Average percentage of turnaround time / load</u>: "
                                                + this.formatador.format(this.estatisticas
                                                                .getTempoMedioRelativoDeEntrega(nomeTarefa))
                                                + "%"
                                                + "<br> <u>Average lateness for missed deadlines</u>: "
                                                + this.formatador.format(this.estatisticas
                                                                .getTempoMedioDePerdaDeDeadline(nomeTarefa))
                                                + "<br> <u>Relative deadline loss</u>: "
                                                + this.formatador.format(this.estatisticas
                                                                .getPerdaRelativaDeDeadline(nomeTarefa))
                                                + "<br><br>";
                        }
                }
                try {
                        // The saved file gets each task's toString text in front of the
                        // statistics, but saida itself keeps only the statistics.
                        String saidaTemp = this.adicionarDadosDasTarefas() + this.saida;
                        this.saidaEditorPane.setText(saidaTemp);
                        // Relative path, so the file lands in the process's working directory; an
                        // existing file with that name is overwritten.
                        FileWriter escritor = new FileWriter(this.algoritmo + this.data
                                        + ".html");
                        // The pane writes its current document through its HTML editor kit, which
                        // is why the combined text is loaded into it just before.
                        this.saidaEditorPane.write(escritor);
                        escritor.close();
                        // After writing, the pane is reset to the statistics alone, without the
                        // task descriptions.
                        this.saidaEditorPane.setText(this.saida);
                        // A null parent centres the dialog on the screen and not over this frame.
                        JOptionPane.showMessageDialog(null, "Statistics saved as "
                                        + this.algoritmo + this.data + ".html" + " with success",
                                        "Statistics saved...", JOptionPane.INFORMATION_MESSAGE);
                } catch (IOException ex) {
                        // Any IOException from opening, writing or closing the file ends here, so
                        // the success dialog is skipped.
                        JOptionPane.showMessageDialog(null,
                                        "Error while saving the statistics!", "Error...",
                                        JOptionPane.ERROR_MESSAGE);
                }
        }

        /**
         * Joins each task's toString output with a "<br>" after every entry, in list order; an
         * empty list gives an empty string.
         */
        private String adicionarDadosDasTarefas() {
                String retorno = "";
                Iterator it = this.tarefas.iterator();
                while (it.hasNext()) {
                        retorno += it.next().toString();
                        retorno += "<br>";
                }
                return retorno;
        }
}
