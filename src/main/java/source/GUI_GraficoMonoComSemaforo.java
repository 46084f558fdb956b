package source;

import java.awt.Color;
import java.util.ArrayList;

import javax.swing.ImageIcon;

/**
 * Schedule plot of a run with semaphores: the single-processor plot, with each task's critical
 * sections drawn inside its bars, coloured and named by semaphore.
 */
public class GUI_GraficoMonoComSemaforo extends GUI_GraficoMono
{
	ArrayList<TarefaComSemaforo> tarefasComSemaforo;
	ArrayList<String> nomesSemaforos;

	public GUI_GraficoMonoComSemaforo(ArrayList<TarefaComSemaforo> tars, int lim, String escal, String data, ArrayList<String> nomesSemaf)
	{
		// The superclass constructor draws before the fields below are set, so that first drawing
		// has no semaphores.
		super(Utilitarios.prepararTarefasParaOGrafico(new ArrayList<Tarefa>(tars)), lim, escal, convertidas(tars), data);
		this.tarefasComSemaforo = tars;
		this.nomesSemaforos = nomesSemaf;
		// The first image was drawn by the superclass before the semaphores were known.
		gerarImagemDoGrafico();
		graficoIcon = new ImageIcon(grafico);
		graficoLabel.setIcon(graficoIcon);
	}

	/** The tasks as the statistics read them, as ALG_TopoPrioridade.getTarefasListConvertidas does. */
	static ArrayList<Tarefa> convertidas(ArrayList<TarefaComSemaforo> tars)
	{
		ArrayList<Tarefa> retorno = new ArrayList<Tarefa>();
		for(TarefaComSemaforo tar : tars)
			retorno.add(tar.converterParaTarefa());
		return retorno;
	}

	@Override
	public void gerarImagemDoGrafico()
	{
		super.gerarImagemDoGrafico();
		// Null only while the superclass constructor runs, since both fields are assigned after it
		// returns.
		if(nomesSemaforos == null)
			return;
		// Colours repeat after five semaphores; a name missing from nomesSemaforos has index -1,
		// which Math.max turns into the first colour.
		Color[] cores = {Color.DARK_GRAY, Color.ORANGE, Color.MAGENTA, Color.CYAN, Color.PINK};
		for(int linha = 0; linha < tarefasComSemaforo.size(); linha++)
		{
			for(RegistroDeExecucaoDaRC registro : tarefasComSemaforo.get(linha).getRegistroDeExecucaoDaRC())
			{
				int semaforo = nomesSemaforos.indexOf(registro.getNomeSemaforo());
				ArrayList<Float> inicios = registro.getTemposInicioExecucaoDaRClist();
				ArrayList<Float> terminos = registro.getTemposTerminoExecucaoDaRClist();
				// Starts and ends are paired only up to the shorter list; an unmatched start draws
				// nothing.
				for(int i = 0; i < inicios.size() && i < terminos.size(); i++)
				{
					// Sections starting after limite are skipped, and those crossing it are cut at
					// limite.
					if(inicios.get(i) > limite)
						continue;
					// With escalaX 10, a section from 2 to 5 starts at x 65 and is 30 pixels wide.
					int x = 45 + (int)(escalaX * inicios.get(i));
					int largura = (int)(escalaX * Math.min(terminos.get(i), limite)) + 45 - x;
					g.setColor(cores[Math.max(semaforo, 0) % cores.length]);
					// Rows lie 50 pixels apart; the semaphore's name is written just above its
					// strip.
					g.fillRect(x, 66 + linha * 50, largura, 14);
					g.drawString(registro.getNomeSemaforo(), x, 64 + linha * 50);
				}
			}
		}
	}
}
