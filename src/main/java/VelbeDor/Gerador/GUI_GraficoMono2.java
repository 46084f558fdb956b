package VelbeDor.Gerador;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

import source.GUI_DesktopView;

/**
 * The generator's schedule plot for one processor: its multiprocessor plot with one processor,
 * whose Statistics button opens the one-processor statistics of the run.
 */
public class GUI_GraficoMono2 extends GUI_GraficoMulti2
{
	public GUI_GraficoMono2(ArrayList<ObjetoTarefaParaGrafico> tars, int lim, String escal, MonoPeriodicas alg, String data)
	{
		// A null processor list makes the parent plot tars alone, with no processor combo and no
		// selected processor.
		super(tars, lim, escal, data, null);
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		if(e.getSource() == estatsButton)
		{
			// The statistics read the task list from MonoPeriodicas, not from tars.
			GUI_DesktopView.CriarJInternalFrame(new GUI_EstatisticasMono2(MonoPeriodicas.getTarefasList(), escalonador, dataString));
		}
		else
		{
			super.actionPerformed(e);
		}
	}
}
