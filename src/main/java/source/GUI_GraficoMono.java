package source;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

/**
 * Schedule plot of a single-processor algorithm: the multiprocessor plot with one processor, whose
 * Statistics button opens the single-processor statistics of the run.
 */
public class GUI_GraficoMono extends GUI_GraficoMulti
{
	ArrayList<Tarefa> tarefasEstatisticas;

	public GUI_GraficoMono(ArrayList<ObjetoTarefaParaGrafico> tars, int lim, String escal, ALG_TaxaMonotonica alg, String data)
	{
		// The algorithm's task list is what the statistics window reads later.
		this(tars, lim, escal, alg.getTarefasList(), data);
	}

	/** tarefasEst: the run's tasks, as the statistics read them. */
	GUI_GraficoMono(ArrayList<ObjetoTarefaParaGrafico> tars, int lim, String escal, ArrayList<Tarefa> tarefasEst, String data)
	{
		super(tars, lim, escal, data, null);
		// The statistics read this list, not the plotted objects.
		this.tarefasEstatisticas = tarefasEst;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		// Only the Statistics button is handled here; every other source goes to the
		// multiprocessor plot.
		if(e.getSource() == estatsButton)
		{
			GUI_DesktopView.CriarJInternalFrame(new GUI_EstatisticasMono(tarefasEstatisticas, escalonador, dataString));
		}
		else
		{
			super.actionPerformed(e);
		}
	}
}
