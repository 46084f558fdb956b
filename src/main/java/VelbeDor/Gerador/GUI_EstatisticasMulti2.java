/*
 * Shows and saves scheduling statistics for one processor at a time, picked from a list of
 * processors in an internal Swing window. One Estatisticas object is shared for the window's life;
 * picking another processor re-points it at that processor's tasks instead of building a new one.
 * The Show button fills the text fields with either whole-processor figures or one task's figures.
 * The Save button builds an HTML report in the saida field. That report covers the general figures
 * and every task, and is written to a file through the editor pane. All figures are read from
 * Estatisticas and Processador.
 */
package VelbeDor.Gerador;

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

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import se.datadosen.component.RiverLayout;

/**
 * Acts as its own listener for the three buttons and the processor combo box, so actionPerformed
 * tells them apart by event source.
 */
public class GUI_EstatisticasMulti2 extends JInternalFrame implements ActionListener
{

  JButton                 exibirButton;
  JButton                 fecharButton;
  JButton                 salvarButton;
  JComboBox               tarefasComboBox;
  JComboBox               processadorComboBox;
  JLabel                  numeroDeAtrasosL;
  JLabel                  numeroRelativoDeAtrasosL;
  JLabel                  tempoMedioDeProcessamentoL;
  JLabel                  atrasoRelativoDeProcessamentoL;
  JLabel                  tempoMedioDePerdaDeDeadlineL;
  JLabel                  perdaRelativaDeDeadlineL;
  JLabel                  numeroDeOcorrenciasL;
  JTextField              numeroDeAtrasosF;
  JTextField              numeroRelativoDeAtrasosF;
  JTextField              tempoMedioDeProcessamentoF;
  JTextField              atrasoRelativoDeProcessamentoF;
  JTextField              tempoMedioDePerdaDeDeadlineF;
  JTextField              perdaRelativaDeDeadlineF;
  JTextField              numeroDeOcorrenciasF;
  JEditorPane             saidaEditorPane;
  Container               container;
  /**
   * HTML report text; salvarHTML rebuilds it from scratch, so anything appended to it earlier is
   * discarded on each save.
   */
  String                  saida;
  String                  algoritmo;
  /**
   * Appended straight after the algorithm name to form the saved file name, with no separator in
   * between.
   */
  String                  data;
  ArrayList<Processador>  processadores;
  /**
   * Processor whose tasks feed the task combo box, the processor-level counters and the saved file
   * name; it starts as the first processor in the list.
   */
  Processador             processadorSelecionado;
  NumberFormat            formatador;

  /**
   * Shared statistics source; it holds the task list of whichever processor is currently selected.
   */
  Estatisticas            estatisticas;
  JLabel                  numeroDeTarefasEfetivamenteExecutadasL;
  JLabel                  numeroDeTarefasMigradasOutL;
  JLabel                  numeroDeTarefasMigradasInL;
  JTextField              numeroDeTarefasEfetivamenteExecutadasF;
  JTextField              numeroDeTarefasMigradasOutF;
  JTextField              numeroDeTarefasMigradasInF;

  /**
   * An empty processadoresList throws IndexOutOfBoundsException, because the first processor is
   * read before anything else. The combo boxes are filled only after processadores and
   * processadorSelecionado are set, since both fill methods read those fields.
   */
  public GUI_EstatisticasMulti2(ArrayList<Processador> processadoresList, String alg, String data)
  {
    // JInternalFrame arguments are title, resizable, closable and maximizable, so the window can
    // be closed and maximized but not resized.
    super("Scheduling Statistics - " + alg, false, true, true);

    this.algoritmo = alg;
    this.data = data;
    // Statistics start on the first processor's task list, matching the processor combo box's
    // initial selection at index 0.
    this.estatisticas = new Estatisticas(processadoresList.get(0).getTarefasListTarefa());
    this.processadorSelecionado = processadoresList.get(0);
    this.processadores = processadoresList;
    this.saida = "";
    // Every ratio and average is shown with two decimals, e.g. 0.3333 becomes "0.33", using the
    // default locale's decimal separator.
    this.formatador = new DecimalFormat("0.00");

    this.exibirButton = new JButton("Show");
    this.exibirButton.addActionListener(this);

    salvarButton = new JButton("Save");
    salvarButton.addActionListener(this);

    fecharButton = new JButton("Close");
    fecharButton.addActionListener(this);

    // Serves as the HTML writer in salvarHTML; its text is swapped in and out there.
    saidaEditorPane = new JEditorPane();
    saidaEditorPane.setFont(exibirButton.getFont());
    saidaEditorPane.setContentType("text/html");
    saidaEditorPane.setText("<html><br>                                   <br><br><br><br><br><br><br><br></html>");
    saidaEditorPane.setEditable(false);

    this.processadorComboBox = new JComboBox(preencherProcessadoresComboBox());
    // Only the processor combo box listens; changing the task combo box does nothing until Show is
    // pressed.
    processadorComboBox.addActionListener(this);

    this.tarefasComboBox = new JComboBox(preencherTarefasComboBox());
    this.numeroDeOcorrenciasL = new JLabel("Number of task occurrences:");
    numeroDeOcorrenciasL.setToolTipText("Number of task occurrences in the interval shown");
    this.numeroDeTarefasEfetivamenteExecutadasL = new JLabel("Number of executed tasks:");
    numeroDeTarefasEfetivamenteExecutadasL
        .setToolTipText("Number of tasks actually executed (with migrated tasks)");
    this.numeroDeTarefasMigradasInL = new JLabel("Number of tasks that migrated to this processor:");
    this.numeroDeTarefasMigradasInL.setToolTipText("Number of migrated task occurrences to this processor");
    this.numeroDeTarefasMigradasOutL = new JLabel("Number of tasks that migrated from this processor:");
    this.numeroDeTarefasMigradasOutL.setToolTipText("Number of task occurrences that migrated to another processor");
    this.numeroDeAtrasosL = new JLabel("Number of tasks missing deadline:");
    numeroDeAtrasosL.setToolTipText("Number of missed deadlines");
    this.numeroRelativoDeAtrasosL = new JLabel("Number of missed deadlines / Number of occurrences:");
    numeroRelativoDeAtrasosL.setToolTipText("Number of deadline losses compared to the occurrences total");
    this.tempoMedioDeProcessamentoL = new JLabel("Average turnaround time:");
    tempoMedioDeProcessamentoL.setToolTipText("Turnaround time");
    this.atrasoRelativoDeProcessamentoL = new JLabel("Average percentage of turnaround time / load:");
    atrasoRelativoDeProcessamentoL.setToolTipText("Ratio between turnaround time and load");
    this.tempoMedioDePerdaDeDeadlineL = new JLabel("Average lateness for missed deadlines:");
    tempoMedioDePerdaDeDeadlineL.setToolTipText("Average deadline lateness ");
    this.perdaRelativaDeDeadlineL = new JLabel("Average Time late / Task load:");
    perdaRelativaDeDeadlineL
        .setToolTipText("Average ratio between deadline lateness and absolute deadline");
    this.numeroDeOcorrenciasF = new JTextField(5);
    this.numeroDeTarefasEfetivamenteExecutadasF = new JTextField(5);
    this.numeroDeTarefasMigradasInF = new JTextField(5);
    this.numeroDeTarefasMigradasOutF = new JTextField(5);
    this.numeroDeAtrasosF = new JTextField(5);
    this.numeroRelativoDeAtrasosF = new JTextField(5);
    this.tempoMedioDeProcessamentoF = new JTextField(5);
    this.atrasoRelativoDeProcessamentoF = new JTextField(5);
    this.tempoMedioDePerdaDeDeadlineF = new JTextField(5);
    this.perdaRelativaDeDeadlineF = new JTextField(5);

    this.container = getContentPane();
    // RiverLayout reads placement from the string constraints passed to add in montarGUI.
    this.container.setLayout(new RiverLayout(5, 5));
    this.montarGUI();
  }

  private void montarGUI()
  {
    container.add(new JLabel("Statistics: "));
    container.add(processadorComboBox);
    container.add(tarefasComboBox);
    container.add(exibirButton);
    container.add(salvarButton);
    container.add(fecharButton);

    // "br" starts a new row and "tab hfill" aligns the field to a shared tab stop and stretches
    // it, so labels and fields form two columns.
    container.add("br", numeroDeOcorrenciasL);
    container.add("tab hfill", numeroDeOcorrenciasF);
    container.add("br", numeroDeAtrasosL);
    container.add("tab hfill", numeroDeAtrasosF);
    container.add("br", numeroRelativoDeAtrasosL);
    container.add("tab hfill", numeroRelativoDeAtrasosF);
    container.add("br", tempoMedioDeProcessamentoL);
    container.add("tab hfill", tempoMedioDeProcessamentoF);
    container.add("br", atrasoRelativoDeProcessamentoL);
    container.add("tab hfill", atrasoRelativoDeProcessamentoF);
    container.add("br", tempoMedioDePerdaDeDeadlineL);
    container.add("tab hfill", tempoMedioDePerdaDeDeadlineF);
    container.add("br", perdaRelativaDeDeadlineL);
    container.add("tab hfill", perdaRelativaDeDeadlineF);
  }

  /**
   * Index 0 is always "General" and tasks follow from index 1. For example, 3 tasks give an array
   * of 4, and actionPerformed and salvarHTML rely on that offset.
   */
  private Object[] preencherTarefasComboBox()
  {
    Iterator it = this.processadorSelecionado.getTarefasList().iterator();
    Object[] retorno = new Object[this.processadorSelecionado.getTarefasList().size() + 1];

    int i = 1;
    retorno[0] = "General";
    while (it.hasNext())
    {
      Tarefa tarefaTemp = (Tarefa) it.next();
      retorno[i] = tarefaTemp.getNome();
      i++;
    }

    return retorno;
  }

  /**
   * Names follow list order, so combo index i matches processadores.get(i), which actionPerformed
   * uses to look the processor up.
   */
  private Object[] preencherProcessadoresComboBox()
  {
    Iterator it = this.processadores.iterator();
    Object[] retorno = new Object[this.processadores.size()];

    int i = 0;
    while (it.hasNext())
    {
      Processador procTemp = (Processador) it.next();
      retorno[i] = procTemp.getNome();
      i++;
    }

    return retorno;
  }

  @Override
  public void actionPerformed(ActionEvent e)
  {
    if (e.getSource() == exibirButton)
    {
      int indice = this.tarefasComboBox.getSelectedIndex();
      // Index 0 ("General"), and -1 when nothing is selected, both fall through to the general
      // view; any task index shows that task by name.
      if (indice > 0)
        this.exibirEstatisticasIndividuais((String) this.tarefasComboBox.getSelectedItem());
      else
        this.exibirEstatisticasGerais();
    }
    else if (e.getSource() == salvarButton)
      this.salvarHTML();
    else if (e.getSource() == this.processadorComboBox)
    {
      int indice = this.processadorComboBox.getSelectedIndex();
      this.processadorSelecionado = this.processadores.get(indice);
      // The task list is rebuilt first, so its index-0 "General" entry is selected again. The text
      // fields still hold the previous processor's figures until Show is pressed.
      this.tarefasComboBox.setModel(new DefaultComboBoxModel(preencherTarefasComboBox()));
      this.estatisticas.setTarefasList(this.processadorSelecionado.getTarefasListTarefa());
    }
    else
    {
      try
      {
        this.setClosed(true);
      }
      catch (PropertyVetoException ex)
      {
        ex.toString();
      }
    }
  }

  /**
   * The task is looked up in Estatisticas by name, so it depends on names coming from the same
   * task list the statistics were pointed at.
   */
  private void exibirEstatisticasIndividuais(String nomeTarefa)
  {
    this.saida += "<b> Task Statistics ";
    this.saida += nomeTarefa + ":</b>";

    // A NaN relative turnaround is taken to mean the task has no measured occurrence. In that case
    // only the occurrence count is shown and every other metric becomes "-".
    double temp = this.estatisticas.getTempoMedioRelativoDeEntrega(nomeTarefa);

    if (Double.isNaN(temp))
    {
      this.saida += "<br><u>Task " + nomeTarefa + " never executed/occurred</u><br><br>";
      this.numeroDeOcorrenciasF.setText(this.estatisticas.getNumeroDeOcorrencias(nomeTarefa) + "");
      this.numeroDeAtrasosF.setText("-");
      this.numeroRelativoDeAtrasosF.setText("-");

      this.tempoMedioDeProcessamentoF.setText("-");
      this.atrasoRelativoDeProcessamentoF.setText("-");

      this.tempoMedioDePerdaDeDeadlineF.setText("-");
      this.perdaRelativaDeDeadlineF.setText("-");

    }
    else
    {
      this.numeroDeOcorrenciasF.setText(this.estatisticas.getNumeroDeOcorrencias(nomeTarefa) + "");
      this.numeroDeAtrasosF.setText(this.estatisticas.getNumeroDeAtrasos(nomeTarefa) + "");
      this.numeroRelativoDeAtrasosF.setText(this.formatador.format(this.estatisticas.getNumeroRelativoDeAtrasos(nomeTarefa)) + "");

      this.tempoMedioDeProcessamentoF.setText(this.formatador.format(this.estatisticas.getTempoMedioDeEntrega(nomeTarefa)) + "");
      // The relative turnaround is shown with a percent sign appended, e.g. 45.678 becomes
      // "45.68%".
      this.atrasoRelativoDeProcessamentoF.setText(this.formatador.format(this.estatisticas.getTempoMedioRelativoDeEntrega(nomeTarefa))
          + "%");

      this.tempoMedioDePerdaDeDeadlineF.setText(this.formatador.format(this.estatisticas.getTempoMedioDePerdaDeDeadline(nomeTarefa)) + "");
      this.perdaRelativaDeDeadlineF.setText(this.formatador.format(this.estatisticas.getPerdaRelativaDeDeadline(nomeTarefa)) + "");
    }

    // These three counters exist only per processor, so they are blanked in the per-task view.
    this.numeroDeTarefasEfetivamenteExecutadasF.setText("-");
    this.numeroDeTarefasMigradasInF.setText("-");
    this.numeroDeTarefasMigradasOutF.setText("-");
  }

  /**
   * Whole-processor view; the task counters come from Estatisticas, while the executed and
   * migration counters are read directly from the selected processor.
   */
  private void exibirEstatisticasGerais()
  {
    this.numeroDeOcorrenciasF.setText(this.estatisticas.getNumeroDeOcorrenciasGeral() + "");
    this.numeroDeAtrasosF.setText(this.estatisticas.getNumeroDeAtrasosGeral() + "");
    this.numeroRelativoDeAtrasosF.setText(this.formatador.format(this.estatisticas.getNumeroRelativoDeAtrasosGeral()) + "");

    this.tempoMedioDeProcessamentoF.setText(this.formatador.format(this.estatisticas.getTempoMedioDeEntregaGeral()) + "");
    this.atrasoRelativoDeProcessamentoF.setText(this.formatador.format(this.estatisticas.getTempoMedioRelativoDeEntregaGeral())
        + "%");

    this.tempoMedioDePerdaDeDeadlineF.setText(this.formatador.format(this.estatisticas.getTempoMedioDePerdaDeDeadlineGeral()) + "");
    this.perdaRelativaDeDeadlineF.setText(this.formatador.format(this.estatisticas.getPerdaRelativaDeDeadlineGeral()) + "");

    this.numeroDeTarefasEfetivamenteExecutadasF
        .setText(this.processadorSelecionado.getTarefaEfetivamenteExecutada() + "");
    this.numeroDeTarefasMigradasInF.setText(this.processadorSelecionado.getNumeroDeTarefasMigradasIn() + "");
    this.numeroDeTarefasMigradasOutF.setText(this.processadorSelecionado.getNumeroDeTarefasMigradasOut() + "");
  }

  private void salvarHTML()
  {
    // The report restarts from the processor name here, so text appended by
    // exibirEstatisticasIndividuais never reaches the saved file.
    this.saida = "<b><br> Processor " + this.processadorSelecionado.getNome() + "</b><br>";
    this.saida += "<b><br> General Statistics:</b>";

    this.saida += "<br> <u>Number of occurrences</u>: " + this.estatisticas.getNumeroDeOcorrenciasGeral();
    this.saida += "<br> <u>Number of missed deadlines</u>: " + this.estatisticas.getNumeroDeAtrasosGeral();
    this.saida += "<br> <u>Relative number of missed deadlines</u>: "
        + this.formatador.format(this.estatisticas.getNumeroRelativoDeAtrasosGeral());
    this.saida += "<br> <u>Average turnaround time</u>: "
        + this.formatador.format(this.estatisticas.getTempoMedioDeEntregaGeral());
    this.saida += "<br> <u>Average percentage of turnaround time / load</u>: "
        + this.formatador.format(this.estatisticas.getTempoMedioRelativoDeEntregaGeral()) + "%";
    this.saida += "<br> <u>Average lateness for missed deadlines</u>: "
        + this.formatador.format(this.estatisticas.getTempoMedioDePerdaDeDeadlineGeral());
    this.saida += "<br> <u>Relative deadline loss</u>: "
        + this.formatador.format(this.estatisticas.getPerdaRelativaDeDeadlineGeral());

    this.saida += "<br><br>";

    String nomeTarefa;

    // Starting at 1 skips the "General" entry, so each real task in the current combo model gets
    // one section.
    for (int i = 1; i < this.tarefasComboBox.getItemCount(); i++)
    {
      nomeTarefa = (String) this.tarefasComboBox.getItemAt(i);

      this.saida += "<b> Task " + nomeTarefa + " Statistics:</b>";

      double temp = this.estatisticas.getTempoMedioRelativoDeEntrega(nomeTarefa);

      // Applies the same NaN rule as the on-screen view, but writes only a "never
      // executed/occurred" line, without the occurrence count.
      if (Double.isNaN(temp))
      {
        this.saida += "<br><u>Task " + nomeTarefa + " never executed/occurred</u><br><br>";
      }
      else
      {
        this.saida += "<br> <u>Number of occurrences</u>: " + this.estatisticas.getNumeroDeOcorrencias(nomeTarefa);
        this.saida += "<br> <u>Number of missed deadlines</u>: " + this.estatisticas.getNumeroDeAtrasos(nomeTarefa);
        this.saida += "<br> <u>Relative number of missed deadlines</u>: "
            + this.formatador.format(this.estatisticas.getNumeroRelativoDeAtrasos(nomeTarefa));
        this.saida += "<br> <u>Average turnaround time</u>: "
            + this.formatador.format(this.estatisticas.getTempoMedioDeEntrega(nomeTarefa));
        this.saida += "<br> <u>Average percentage of turnaround time / load</u>: "
            + this.formatador.format(this.estatisticas.getTempoMedioRelativoDeEntrega(nomeTarefa)) + "%";
        this.saida += "<br> <u>Average lateness for missed deadlines</u>: "
            + this.formatador.format(this.estatisticas.getTempoMedioDePerdaDeDeadline(nomeTarefa));
        this.saida += "<br> <u>Relative deadline loss</u>: "
            + this.formatador.format(this.estatisticas.getPerdaRelativaDeDeadline(nomeTarefa));

        this.saida += "<br><br>";
      }
    }

    try
    {
      // the saved file carries the task data ahead of the statistics
      String saidaTemp = this.adicionarDadosDasTarefas() + this.saida;

      // The pane is filled with the combined HTML so that write() can serialize it as an HTML
      // document.
      this.saidaEditorPane.setText(saidaTemp);
      // The file name is algoritmo, then data, a space, the processor name and ".html". For
      // example "RM", "_run1" and "P1" give "RM_run1 P1.html", relative to the working directory.
      FileWriter w = new FileWriter(this.algoritmo + this.data + " " + this.processadorSelecionado.getNome()
          + ".html");
      this.saidaEditorPane.write(w);
      w.close();
      // After writing, the pane drops the task data and keeps only the statistics part; on an
      // IOException this step is skipped and the combined text stays.
      this.saidaEditorPane.setText(this.saida);

      JOptionPane.showMessageDialog(null, "Statistics saved as " + this.algoritmo + this.data + " "
          + this.processadorSelecionado.getNome() + ".html" + " with success", "Statistics saved...",
          JOptionPane.INFORMATION_MESSAGE);
    }
    catch (IOException ex)
    {
      JOptionPane.showMessageDialog(null, "Error while saving the statistics!", "Error...",
          JOptionPane.ERROR_MESSAGE);
    }
  }

  /**
   * Returns each task's toString() followed by "<br>", one line per task, or an empty string when
   * the processor has no tasks.
   */
  private String adicionarDadosDasTarefas()
  {
    String retorno;

    retorno = "";

    Iterator it = this.processadorSelecionado.getTarefasList().iterator();

    while (it.hasNext())
    {
      retorno += it.next().toString();
      retorno += "<br>";
    }

    return retorno;
  }

}
