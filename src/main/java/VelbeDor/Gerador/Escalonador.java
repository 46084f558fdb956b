/*
 * Abstract base for schedulers. Subclasses implement five abstract methods, two of which take and
 * return TarefaBasica lists. The base holds shared queue and path fields and exposes them through
 * getters and one setter.
 */
package VelbeDor.Gerador;

import java.util.ArrayList;
import java.util.List;

public abstract class Escalonador {
	
	protected List<List> filaEscravo;
	protected List <TarefaMono> tarefas;
	public MonoPeriodicas algoritmo;
	ArrayList <Tarefa> tarefasList;
	ArrayList <TarefaMono> tarExecutar;
	protected List<List> caminhoEscravo;
	
	
	public abstract void iniciar ();
	public abstract void escalonarTarefa();
	public abstract ArrayList<TarefaBasica> setPrioridade (ArrayList<TarefaBasica> atender);
	public abstract ArrayList<TarefaBasica> ordenaRecurso (ArrayList<TarefaBasica> atender);
	public abstract void escalonar();	
	
	public void setCaminhoEscravo (List <List> e) {
		caminhoEscravo=e;
		
	}
	public List<TarefaMono> getFilaTarefas(){
		return tarefas;
	}
	
	public List<List> getCaminhoEscravo() {
		return caminhoEscravo;
	}
	/**
	 * Returns null in this base class, so callers get a null Double unless a subclass overrides
	 * it.
	 */
	public Double getTempoAtualizar() {
		return null;
	}
	public ArrayList<TarefaMono> pegaTarefas(){
		return tarExecutar;
	}
	
}
