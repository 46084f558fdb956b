/*
 * Computes scheduling statistics for a list of Tarefa objects, either per task looked up by name
 * or pooled over all tasks. Per-task methods read counters, load, deadline or the turnaround and
 * lateness lists of the first task whose name matches exactly. Averages divide by the number of
 * list entries, so an empty list yields NaN; some methods map that to 0 and others return it as
 * is. getNumeroDeAtrasosGeral caches its total in a field that getNumeroRelativoDeAtrasosGeral
 * reads, so it must be called first.
 */
package VelbeDor.Gerador;

import java.util.ArrayList;
import java.util.Iterator;

public class Estatisticas {

	ArrayList<Tarefa> tarefasList;  
	/**
	 * Written only by getNumeroDeAtrasosGeral and holds 0 until that method runs.
	 */
	int numeroGeralDeAtrasos;
	public Estatisticas(ArrayList<Tarefa> tarefas) {
		this.tarefasList = tarefas;
	}

	/**
	 * Returns the count of the first exact, case-sensitive name match, or 0 when no task matches.
	 */
	public int getNumeroDeOcorrencias(String nomeTar) {
		Tarefa tarefaTemp = null;
	  
		for (Iterator i = tarefasList.iterator(); i.hasNext(); ) {

			if ((tarefaTemp = (Tarefa) i.next()).getNome().equals(nomeTar))
				return tarefaTemp.getNumeroDeOcorrencias();
		}			  
		
	  return 0;
	}  

	public int getNumeroDeOcorrenciasGeral(){  
		int numeroDeOcorrenciasGeral = 0;
			  
		for(Iterator i = tarefasList.iterator(); i.hasNext(); )
			numeroDeOcorrenciasGeral += ((Tarefa) i.next()).getNumeroDeOcorrencias();
			  
		return numeroDeOcorrenciasGeral;
	}  
  
	public int getNumeroDeAtrasos(String nomeTar){
	  	Tarefa tarefaTemp = null;
	  
	 	for(Iterator i = tarefasList.iterator(); i.hasNext(); )     
	    	if ((tarefaTemp = (Tarefa) i.next()).getNome().equals(nomeTar))
	    		return tarefaTemp.getNumeroDeAtrasos();
			  
	  return 0;
	}  
  	
	/**
	 * For example, 2 misses over 8 occurrences gives 0.25. With zero occurrences the float
	 * division yields NaN or Infinity instead of throwing.
	 */
	public float getNumeroRelativoDeAtrasos(String nomeTar) {
		Tarefa tarefaTemp = null;
	  
		for (Iterator i = tarefasList.iterator(); i.hasNext(); ) {
			
			if ((tarefaTemp = (Tarefa) i.next()).getNome().equals(nomeTar))
				return ((float) tarefaTemp.getNumeroDeAtrasos() / (float) tarefaTemp.getNumeroDeOcorrencias());
		}
		
		return 0;
	}
  
	/**
	 * For example, times 4 and 6 give 5, and an empty list gives 0/0 = NaN. The name must match a
	 * task, because otherwise the list reference stays null when size() is called.
	 */
	public float getTempoMedioDeEntrega(String nomeTar){
		int i = 0;
		Float temp = null;
		  
		ArrayList temposDeEntrega = null; 
		float somatorioDosTempos = 0; 		 
		Tarefa tarefaTemp = null;
		
		for (Iterator it = tarefasList.iterator(); it.hasNext(); ) {
				
		   	if ((tarefaTemp = (Tarefa) it.next()).getNome().equals(nomeTar)){					
		   		temposDeEntrega = tarefaTemp.getTemposEntregaList();
		   		break;
		   	}
		}
		
		for(i = 0; i < temposDeEntrega.size(); i++){
		   	temp = (Float) temposDeEntrega.get(i);
		   	somatorioDosTempos += temp.floatValue(); 				    							
		}
		  
		return somatorioDosTempos/i;
	}
	
	/**
	 * Each time t becomes (t / carga - 1) * 100. With carga 5, times 5 and 6 give 0% and 20%, so
	 * the method returns 10%. An empty list returns NaN, which the GUI reads as a task that never
	 * ran.
	 */
	public float getTempoMedioRelativoDeEntrega(String nomeTar){
		int i = 0;
		Float temp = null;
		  
		ArrayList temposDeEntrega = null;
		float somatorioDosTempos = 0;
		float carga = 0; 
		Tarefa tarefaTemp = null;
		
		for (Iterator it = tarefasList.iterator(); it.hasNext(); ) {
				
		   	if ((tarefaTemp = (Tarefa) it.next()).getNome().equals(nomeTar)){					
		   		temposDeEntrega = tarefaTemp.getTemposEntregaList();
		   		carga = tarefaTemp.getCarga();		   		
		   		break;
		   	}	
		}
		
		for (i = 0; i < temposDeEntrega.size(); i++){
		   	temp = (Float) temposDeEntrega.get(i);
		   	somatorioDosTempos += ((temp / carga) - 1) * 100; 	    							
		}
		  
		return somatorioDosTempos / i;
	}
	
  
	/**
	 * A task with no lateness entries gives 0/0 = NaN here, and the method returns 0 instead.
	 */
	public float getTempoMedioDePerdaDeDeadline(String nomeTar){
		int i = 0;
		Float temp = null;
		  
		ArrayList temposDeAtraso = null; 
		float somatorioDosTempos = 0; 		 
		Tarefa tarefaTemp = null;
				
		for (Iterator it = tarefasList.iterator(); it.hasNext(); ) {
				
		   	if ((tarefaTemp = (Tarefa) it.next()).getNome().equals(nomeTar)){					
		   		temposDeAtraso = tarefaTemp.getTemposAtrasoList();
		   		break;
		   	}
		}
	
		for(i = 0; i < temposDeAtraso.size(); i++){
		   	temp = (Float) temposDeAtraso.get(i);
		   	somatorioDosTempos += temp.floatValue(); 	    							
		}
		  
		Float retorno = new Float (somatorioDosTempos /i);
		
		if (retorno.isNaN()) 
			return 0;
		else
		return retorno.floatValue();
	}
	
	/**
	 * For example, a mean lateness of 3 with deadline 10 gives 0.3. Only NaN is mapped to 0, so a
	 * zero deadline with positive lateness returns Infinity.
	 */
	public float getPerdaRelativaDeDeadline(String nomeTar){
		float deadline = 0; 
		Tarefa tarefaTemp = null;
		
		for (Iterator it = tarefasList.iterator(); it.hasNext(); ) {
				
		   	if ((tarefaTemp = (Tarefa) it.next()).getNome().equals(nomeTar)){					
		   		deadline = tarefaTemp.getDeadline();
		   		break;
		   	}
		}
		
		float tempoMedioDePerdaDeDeadline = getTempoMedioDePerdaDeDeadline(nomeTar);
		
		float retorno = tempoMedioDePerdaDeDeadline / deadline;
		
		if (Float.isNaN(retorno))
			return 0;
			else
		
		return retorno;
	}
	
	public int getNumeroDeAtrasosGeral(){
		
		numeroGeralDeAtrasos = 0;
		
		for(Iterator i = tarefasList.iterator(); i.hasNext(); )	     		 
			numeroGeralDeAtrasos += ((Tarefa) i.next()).getNumeroDeAtrasos();
		
		return numeroGeralDeAtrasos;
	}  
	
	// Uses the total computed by the last call to getNumeroDeAtrasosGeral()
	public float getNumeroRelativoDeAtrasosGeral(){		
		int numeroOcorrencias = 0;
		
		for(Iterator i = tarefasList.iterator(); i.hasNext(); )	     		 
			numeroOcorrencias += ((Tarefa) i.next()).getNumeroDeOcorrencias();
		
		return  (float) numeroGeralDeAtrasos / (float) numeroOcorrencias; 	  
	}
	
	/**
	 * Pools every time of every task into one mean, so tasks with more entries weigh more: A with
	 * 2 and 4 plus B with 9 gives 15 / 3 = 5. An empty pool returns NaN.
	 */
	public float getTempoMedioDeEntregaGeral(){ 
		Tarefa tarefaTemp = null;	  
		float somatorioDeTempos = 0;
		float i = 0;
		Float tempoEntrega;

		for(Iterator tarefa = tarefasList.iterator(); tarefa.hasNext();){
			tarefaTemp = (Tarefa) tarefa.next();
		
			for (Iterator tempos = tarefaTemp.getTemposEntregaList().iterator(); tempos.hasNext(); ){
				tempoEntrega = (Float) tempos.next();
				somatorioDeTempos += tempoEntrega.floatValue();
				i++;				
			}					
		}
		  
		return somatorioDeTempos / i;
	}
	
	public float getTempoMedioRelativoDeEntregaGeral(){ 
		Tarefa tarefaTemp = null;	  
		float somatorioDeTempos = 0;
		float i = 0;
		Float tempoEntrega;
		  
		for(Iterator tarefa = tarefasList.iterator(); tarefa.hasNext();){
			tarefaTemp = (Tarefa) tarefa.next();
		  	  
			for (Iterator tempos = tarefaTemp.getTemposEntregaList().iterator(); tempos.hasNext(); ){
				tempoEntrega = (Float) tempos.next(); 
				somatorioDeTempos += ((tempoEntrega / tarefaTemp.getCarga()) - 1) * 100;
				i++;
			}                                                             
		}
		  
		return somatorioDeTempos / i;
	}

	public float getTempoMedioDePerdaDeDeadlineGeral(){
		Tarefa tarefaTemp = null;  
		float somatorioDeAtrasos = 0;
		float i = 0;
		Float tempoAtraso;
	
		for(Iterator tarefa = tarefasList.iterator(); tarefa.hasNext();){
			tarefaTemp = (Tarefa) tarefa.next();

			for (Iterator atrasos = tarefaTemp.getTemposAtrasoList().iterator(); atrasos.hasNext(); ){
				tempoAtraso = (Float) atrasos.next();
				somatorioDeAtrasos += tempoAtraso.floatValue();	      
				i++;              
			}           
		}
	  
		Float retorno = somatorioDeAtrasos / i;
	
		if(retorno.isNaN())
			return 0;
		else
			return retorno;
	}
          	
	/**
	 * Each lateness is divided by its own task's deadline before averaging. Lateness 2 with
	 * deadline 10 and 6 with deadline 20 give (0.2 + 0.3) / 2 = 0.25.
	 */
	public float getPerdaRelativaDeDeadlineGeral(){
		Tarefa tarefaTemp = null;
		float somatorioDeAtrasos = 0;
		float i = 0;
		Float tempoAtraso;
		  
		for(Iterator tarefa = tarefasList.iterator(); tarefa.hasNext();){
			tarefaTemp = (Tarefa) tarefa.next();
		  
			for (Iterator atrasos = tarefaTemp.getTemposAtrasoList().iterator(); atrasos.hasNext(); ){
				tempoAtraso = (Float) atrasos.next();       
				somatorioDeAtrasos += (float) tempoAtraso / tarefaTemp.getDeadline();
				i++;              
			}           
		}
		float retorno = somatorioDeAtrasos / i;
		
		if(Float.isNaN(retorno))
			return 0;
		else
			return retorno;
	}

  /**
   * The cached miss total keeps its old value until getNumeroDeAtrasosGeral runs on the new list.
   */
  public void setTarefasList(ArrayList<Tarefa> tarefasList){
    
    this.tarefasList = tarefasList;
  }
}
