/*
 * Shows scheduling statistics for one processor at a time in a multiprocessor run, either summed
 * over all its tasks or for a single task, and can save a full HTML report to a file. The
 * processor combo selects which processor's task list fills the task combo and feeds the shared
 * Estatisticas object. The Show button copies figures into the text fields, and Save assembles
 * general plus per-task HTML in saida and writes it through the editor pane.
 * processadorSelecionado and estatisticas must stay in step; only the processor-combo handler
 * switches them, and it switches both together.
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
 * One listener handles the three buttons and the processor combo. The task combo has no listener,
 * so picking a task changes nothing until Show is pressed.
 */
public class GUI_EstatisticasMulti extends JInternalFrame implements ActionListener
{
	JButton exibirButton,fecharButton,salvarButton;
	JComboBox tarefasComboBox,processadorComboBox;
	JLabel numeroDeAtrasosL, numeroRelativoDeAtrasosL,tempoMedioDeProcessamentoL,atrasoRelativoDeProcessamentoL,tempoMedioDePerdaDeDeadlineL,perdaRelativaDeDeadlineL,numeroDeOcorrenciasL;
	JTextField numeroDeAtrasosF, numeroRelativoDeAtrasosF,tempoMedioDeProcessamentoF,atrasoRelativoDeProcessamentoF,tempoMedioDePerdaDeDeadlineF,perdaRelativaDeDeadlineF,numeroDeOcorrenciasF;
	JEditorPane saidaEditorPane;
	Container container;
	/**
	 * saida holds the HTML text that salvarHTML assigns from scratch; algoritmo picks the layout
	 * and, with data, forms the saved file name.
	 */
	String saida, algoritmo, data;
	ArrayList<Processador> processadores;
	/**
	 * Starts as the first processor and is changed only when the processor combo fires.
	 */
	Processador processadorSelecionado;
	/**
	 * Two-decimal pattern, so a ratio such as 0.6666 is shown as "0.67".
	 */
	NumberFormat formatador;
	/**
	 * A single instance serves every processor: on a processor change its task list is replaced
	 * rather than a new object being built.
	 */
	Estatisticas estatisticas;
	JLabel numeroDeTarefasEfetivamenteExecutadasL, numeroDeTarefasMigradasOutL, numeroDeTarefasMigradasInL;
	JTextField numeroDeTarefasEfetivamenteExecutadasF, numeroDeTarefasMigradasOutF, numeroDeTarefasMigradasInF;

	/**
	 * processadores must not be empty, since get(0) is called on it. processadores and
	 * processadorSelecionado are assigned before the combo boxes are filled, because both fill
	 * methods read them.
	 */
	public GUI_EstatisticasMulti(ArrayList<Processador> processadores, String algoritmo, String data)
	{
		// The title carries the algorithm name; the frame is not resizable but is closable and
		// maximizable.
		super("Scheduling Statistics - "+algoritmo, false, true, true);
		this.algoritmo = algoritmo;
		this.data = data;
		// Statistics start on the first processor's tasks, matching the initial
		// processadorSelecionado and the first processor-combo entry.
		this.estatisticas = new Estatisticas((processadores.get(0)).getTarefasListTarefa());
		this.processadorSelecionado = processadores.get(0);
		this.processadores = processadores;
		saida = "";
		formatador = new DecimalFormat("0.00");

		exibirButton = new JButton ("Show");
		exibirButton.addActionListener(this);
		salvarButton = new JButton ("Save");
		salvarButton.addActionListener(this);
		fecharButton = new JButton ("Close");
		fecharButton.addActionListener(this);
		saidaEditorPane = new JEditorPane();
		saidaEditorPane.setFont(exibirButton.getFont());
		saidaEditorPane.setContentType("text/html");
		// The editor pane is not placed by montarGUI; salvarHTML uses it to serialize the report
		// into the file.
		saidaEditorPane.setText("<html><br>                                   <br><br><br><br><br><br><br><br></html>");
		saidaEditorPane.setEditable(false);
		// Entries follow list order, so a combo index maps straight to processadores.get(index) in
		// actionPerformed.
		processadorComboBox = new JComboBox(preencherProcessadoresComboBox());
		processadorComboBox.addActionListener(this);
		// Index 0 is the "General" entry, and index i is the i-th task of the selected processor.
		tarefasComboBox = new JComboBox(preencherTarefasComboBox());
		numeroDeOcorrenciasL = new JLabel("Number of task occurrences:");
		numeroDeOcorrenciasL.setToolTipText("Number of task occurrences in the interval shown");
		numeroDeTarefasEfetivamenteExecutadasL = new JLabel("Number of executed tasks:");
		numeroDeTarefasEfetivamenteExecutadasL.setToolTipText("Number of tasks actually executed (with migrated tasks)");
		numeroDeTarefasMigradasInL = new JLabel("Number of tasks that migrated to this processor:");
		numeroDeTarefasMigradasInL.setToolTipText("Number of migrated task occurrences to this processor");
		numeroDeTarefasMigradasOutL = new JLabel("Number of tasks that migrated from this processor:");
		numeroDeTarefasMigradasOutL.setToolTipText("Number of task occurrences that migrated to another processor");
		numeroDeAtrasosL = new JLabel("Number of tasks missing deadline:");
		numeroDeAtrasosL.setToolTipText("Number of missed deadlines");
		numeroRelativoDeAtrasosL = new JLabel("Number of missed deadlines / Number of occurrences:");
		numeroRelativoDeAtrasosL.setToolTipText("Number of deadline losses compared to the occurrences total");
		tempoMedioDeProcessamentoL = new JLabel("Average turnaround time:");
		tempoMedioDeProcessamentoL.setToolTipText("Turnaround time");
		atrasoRelativoDeProcessamentoL = new JLabel("Average percentage of turnaround time / load:");
		atrasoRelativoDeProcessamentoL.setToolTipText("Ratio between turnaround time and load");
		tempoMedioDePerdaDeDeadlineL = new JLabel("Average lateness for missed deadlines:");
		tempoMedioDePerdaDeDeadlineL.setToolTipText("Average deadline lateness ");
		perdaRelativaDeDeadlineL = new JLabel("Average Time late / Task load:");
		perdaRelativaDeDeadlineL.setToolTipText("Average ratio between deadline lateness and absolute deadline");
		numeroDeOcorrenciasF = new JTextField(5);
		numeroDeTarefasEfetivamenteExecutadasF = new JTextField(5);
		numeroDeTarefasMigradasInF = new JTextField(5);
		numeroDeTarefasMigradasOutF = new JTextField(5);
		numeroDeAtrasosF = new JTextField(5);
		numeroRelativoDeAtrasosF = new JTextField(5);
		tempoMedioDeProcessamentoF = new JTextField(5);
		atrasoRelativoDeProcessamentoF = new JTextField(5);
		tempoMedioDePerdaDeDeadlineF = new JTextField(5);
		perdaRelativaDeDeadlineF = new JTextField(5);


		// RiverLayout with 5-pixel gaps; montarGUI then places everything in row order.
		container = this.getContentPane();
		container.setLayout(new RiverLayout(5,5));
		montarGUI();
	}

	/**
	 * "br" starts a new row and "tab hfill" aligns the field to a tab stop and stretches it
	 * horizontally. The first row holds the selectors and buttons, followed by one label and field
	 * pair per statistic.
	 */
	private void montarGUI()
	{
		container.add(new JLabel("Statistics: "));
		container.add(processadorComboBox);
		container.add(tarefasComboBox);
		container.add(exibirButton);
		container.add(salvarButton);
		container.add(fecharButton);
		// The three migration rows are laid out only when the algorithm is not "Miopic". The show
		// methods still write to those fields in every case.
		if (!algoritmo.equals("Miopic"))
		{
			container.add("br", numeroDeTarefasEfetivamenteExecutadasL);
			container.add("tab hfill", numeroDeTarefasEfetivamenteExecutadasF);
			container.add("br", numeroDeTarefasMigradasInL);
			container.add("tab hfill", numeroDeTarefasMigradasInF);
			container.add("br", numeroDeTarefasMigradasOutL);
			container.add("tab hfill", numeroDeTarefasMigradasOutF);
		}
		container.add("br", numeroDeOcorrenciasL);
		container.add("tab hfill", numeroDeOcorrenciasF);
		container.add("br", numeroDeAtrasosL);
		container.add("tab hfill", numeroDeAtrasosF);
		container.add("br", numeroRelativoDeAtrasosL);
		container.add("tab hfill", numeroRelativoDeAtrasosF);
		container.add("br", tempoMedioDeProcessamentoL);
		container.add("tab hfill", tempoMedioDeProcessamentoF);
		container.add("br",atrasoRelativoDeProcessamentoL);
		container.add("tab hfill",atrasoRelativoDeProcessamentoF);
		container.add("br",tempoMedioDePerdaDeDeadlineL);
		container.add("tab hfill",tempoMedioDePerdaDeDeadlineF);
		container.add("br",perdaRelativaDeDeadlineL);
		container.add("tab hfill",perdaRelativaDeDeadlineF);
	}

	/**
	 * Builds an array one longer than the task list with "General" in slot 0. For example, three
	 * tasks give ["General", t1, t2, t3], so tasks sit at combo indexes 1 to 3.
	 */
	private Object[] preencherTarefasComboBox()
	{
		Iterator it = processadorSelecionado.getTarefasList().iterator();
		Object []retorno = new Object[processadorSelecionado.getTarefasList().size()+1];
		int i=1;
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
	 * Collects each processor's name in list order; the array has exactly processadores.size()
	 * entries.
	 */
	private Object[] preencherProcessadoresComboBox()
	{
		Iterator it = processadores.iterator();
		Object []retorno = new Object[processadores.size()];
		int i=0;
		while (it.hasNext())
		{
			Processador procTemp = (Processador) it.next();
			retorno[i] = procTemp.getNome();
			i++;
		}
		return retorno;
	}

	/**
	 * Events are dispatched by source. Any source that is not Show, Save or the processor combo is
	 * treated as Close, which among the registered sources leaves only fecharButton.
	 */
	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == exibirButton)
		{
			int indice = tarefasComboBox.getSelectedIndex();
			// Index 0 ("General") or -1 (nothing selected) falls through to the general figures.
			if (indice > 0)
				exibirEstatisticasIndividuais((String) tarefasComboBox.getSelectedItem());
			else
				exibirEstatisticasGerais();
		}
		else if (e.getSource() == salvarButton)
			salvarHTML();
		else if(e.getSource() == processadorComboBox)// quando for selecionar manualmente no combo tem que trocar tarefas dele
		{
			// processadorSelecionado is updated before the task model is rebuilt, because
			// preencherTarefasComboBox reads it. The text fields keep the old processor's values
			// until Show is pressed again.
			int indice = processadorComboBox.getSelectedIndex();
			processadorSelecionado = processadores.get(indice);
			tarefasComboBox.setModel(new DefaultComboBoxModel(this.preencherTarefasComboBox())); // dá update no combo de tarefas
			// The statistics are pointed at the new processor's tasks, so that later Show or Save
			// actions report on it.
			estatisticas.setTarefasList(this.processadorSelecionado.getTarefasListTarefa());
		}
		else
		{
			try
			{
				// setClosed can be vetoed by a listener; the exception is caught and the frame
				// simply stays open.
				this.setClosed(true);
			}
			catch (PropertyVetoException ex)
			{
				ex.toString();
			}
		}
	}

	/**
	 * A NaN relative turnaround is treated as a task that never ran. Only its occurrence count is
	 * shown, and dashes fill the other fields. The three migration fields are dashed in both
	 * branches because they are per processor, not per task.
	 */
	private void exibirEstatisticasIndividuais(String nomeTarefa)
	{
		// This header is appended to saida but not displayed; the next save reassigns saida from
		// the start.
		saida = saida + "<b> Task Statistics " + nomeTarefa + ":</b>";
		double temp = this.estatisticas.getTempoMedioRelativoDeEntrega(nomeTarefa);
		if (Double.isNaN(temp))
		{
			saida += "<br><u>Task " + nomeTarefa + " never executed/occurred</u><br><br>";
			numeroDeOcorrenciasF.setText(this.estatisticas.getNumeroDeOcorrencias(nomeTarefa) + "");
			numeroDeAtrasosF.setText("-");
			numeroRelativoDeAtrasosF.setText("-");
			tempoMedioDeProcessamentoF.setText("-");
			atrasoRelativoDeProcessamentoF.setText("-");
			tempoMedioDePerdaDeDeadlineF.setText("-");
			perdaRelativaDeDeadlineF.setText("-");
		}
		else
		{
			numeroDeOcorrenciasF.setText(this.estatisticas.getNumeroDeOcorrencias(nomeTarefa) + "");
			numeroDeAtrasosF.setText(this.estatisticas.getNumeroDeAtrasos(nomeTarefa) + "");
			numeroRelativoDeAtrasosF.setText(this.formatador.format(this.estatisticas.getNumeroRelativoDeAtrasos(nomeTarefa)) + "");
			tempoMedioDeProcessamentoF.setText("" + this.formatador.format(this.estatisticas.getTempoMedioDeEntrega(nomeTarefa)));
			// The value is a percentage already, so "%" is only appended after formatting, e.g.
			// "42.50%".
			atrasoRelativoDeProcessamentoF.setText("" + this.formatador.format(this.estatisticas.getTempoMedioRelativoDeEntrega(nomeTarefa)) + "%");
			tempoMedioDePerdaDeDeadlineF.setText("" + this.formatador.format(this.estatisticas.getTempoMedioDePerdaDeDeadline(nomeTarefa)));
			perdaRelativaDeDeadlineF.setText("" + this.formatador.format(this.estatisticas.getPerdaRelativaDeDeadline(nomeTarefa)));
		}
		numeroDeTarefasEfetivamenteExecutadasF.setText("-");
		numeroDeTarefasMigradasInF.setText("-");
		numeroDeTarefasMigradasOutF.setText("-");
	}

	/**
	 * Most fields come from estatisticas over the current task list. The executed and migration
	 * counts are read from the selected Processador itself.
	 */
	private void exibirEstatisticasGerais()
	{
		numeroDeOcorrenciasF.setText(this.estatisticas.getNumeroDeOcorrenciasGeral() + "");
		numeroDeAtrasosF.setText(this.estatisticas.getNumeroDeAtrasosGeral() + "");
		numeroRelativoDeAtrasosF.setText("" + this.formatador.format(this.estatisticas.getNumeroRelativoDeAtrasosGeral()) + "");
		tempoMedioDeProcessamentoF.setText("" + this.formatador.format(this.estatisticas.getTempoMedioDeEntregaGeral()));
		atrasoRelativoDeProcessamentoF.setText("" + this.formatador.format(this.estatisticas.getTempoMedioRelativoDeEntregaGeral()) + "%");
		tempoMedioDePerdaDeDeadlineF.setText("" + this.formatador.format(this.estatisticas.getTempoMedioDePerdaDeDeadlineGeral()));
		perdaRelativaDeDeadlineF.setText("" + this.formatador.format(this.estatisticas.getPerdaRelativaDeDeadlineGeral()));

		numeroDeTarefasEfetivamenteExecutadasF.setText(processadorSelecionado.getTarefaEfetivamenteExecutada() + "");

		numeroDeTarefasMigradasInF.setText(processadorSelecionado.getNumeroDeTarefasMigradasIn() + "");
		numeroDeTarefasMigradasOutF.setText(processadorSelecionado.getNumeroDeTarefasMigradasOut() + "");
	}

	/**
	 * Writes the general block first, then one block per task-combo entry, with a notice for tasks
	 * whose relative turnaround is NaN. Each task's own description is prepended for the file
	 * only.
	 */
	private void salvarHTML()
	{
		saida = "<b><br> Processor " + processadorSelecionado.getNome() + "</b><br>" +
		"<b><br> General Statistics:</b>" +
		"<br> <u>Number of occurrences</u>: " + this.estatisticas.getNumeroDeOcorrenciasGeral() +
		"<br> <u>Number of missed deadlines</u>: " + this.estatisticas.getNumeroDeAtrasosGeral() +
		"<br> <u>Relative number of missed deadlines</u>: " + this.formatador.format(this.estatisticas.getNumeroRelativoDeAtrasosGeral()) +
		"<br> <u>Average turnaround time</u>: " + this.formatador.format(this.estatisticas.getTempoMedioDeEntregaGeral()) +
		"<br> <u>Average percentage of turnaround time / load</u>: " + this.formatador.format(this.estatisticas.getTempoMedioRelativoDeEntregaGeral()) + "%" +
		"<br> <u>Average lateness for missed deadlines</u>: " + this.formatador.format(this.estatisticas.getTempoMedioDePerdaDeDeadlineGeral()) +
		"<br> <u>Relative deadline loss</u>: " + this.formatador.format(this.estatisticas.getPerdaRelativaDeDeadlineGeral()) + "<br><br>";
		String nomeTarefa;
		// Starts at 1 to skip the "General" entry, so the loop walks exactly the selected
		// processor's task names.
		for (int i=1;i<this.tarefasComboBox.getItemCount();i++)
		{
			nomeTarefa = (String) this.tarefasComboBox.getItemAt(i);
			saida = saida + "<b> Task " + nomeTarefa + " Statistics:</b>";
			double temp = this.estatisticas.getTempoMedioRelativoDeEntrega(nomeTarefa);
			if (Double.isNaN(temp))
				saida += "<br><u>Task " + nomeTarefa + " never executed/occurred</u><br><br>";
			else
				saida = saida + "<br> <u>Number of occurrences</u>: " + this.estatisticas.getNumeroDeOcorrencias(nomeTarefa) +
			"<br> <u>Number of missed deadlines</u>: " + this.estatisticas.getNumeroDeAtrasos(nomeTarefa) +
			"<br> <u>Relative number of missed deadlines</u>: " + this.formatador.format(this.estatisticas.getNumeroRelativoDeAtrasos(nomeTarefa)) +
			"<br> <u>Average turnaround time</u>: " + this.formatador.format(this.estatisticas.getTempoMedioDeEntrega(nomeTarefa)) +
			"<br> <u>Average percentage of turnaround time / load</u>: " + this.formatador.format(this.estatisticas.getTempoMedioRelativoDeEntrega(nomeTarefa)) + "%" +
			"<br> <u>Average lateness for missed deadlines</u>: " + this.formatador.format(this.estatisticas.getTempoMedioDePerdaDeDeadline(nomeTarefa)) +
			"<br> <u>Relative deadline loss</u>: " + this.formatador.format(this.estatisticas.getPerdaRelativaDeDeadline(nomeTarefa)) + "<br><br>";
		}
		try
		{
			// Task descriptions go before the statistics, and only for this write.
			String saidaTemp = this.adicionarDadosDasTarefas()+this.saida;
			saidaEditorPane.setText(saidaTemp);
			// The file name is relative to the working directory and is overwritten if it exists.
			// For example, algoritmo "EDF", data "X" and processor "P1" produce "EDFX P1.html".
			FileWriter w = new FileWriter(algoritmo+data+" "+processadorSelecionado.getNome()+".html");
			saidaEditorPane.write(w);
			w.close();
			// The pane is reset to the statistics alone once the file is written.
			saidaEditorPane.setText(this.saida);
			JOptionPane.showMessageDialog(null,"Statistics saved as "+algoritmo+data+" "+processadorSelecionado.getNome()+".html"+" with success",
			"Statistics saved...",JOptionPane.INFORMATION_MESSAGE);
		}
		catch (IOException ex)
		{
			// Any IOException from opening, writing or closing the file ends up in this generic
			// dialog.
			JOptionPane.showMessageDialog(null,"Error while saving the statistics!","Error...",JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Concatenates each task's toString() with a "<br>" after every one, including the last. An
	 * empty task list yields "".
	 */
	private String adicionarDadosDasTarefas()
	{
		Iterator it = this.processadorSelecionado.getTarefasList().iterator();
		String retorno = "";
		while (it.hasNext())
		{
			retorno = retorno+it.next().toString();
			retorno = retorno + "<br>";
		}
		return retorno;
	}
}
