/*
 * Models one processor of a scheduling run. It owns its aperiodic tasks, the task occurrences
 * assigned to it, a sorted set of resource names and a list of other processors it points to. It
 * also keeps counters for executed and migrated tasks and the slack it has accumulated. The
 * package-private add methods find a task in tarefasList by name and pass one timing or delay
 * record to it, so a task must be added with addTarefa before its events are recorded. Events for
 * a name that is not in the list are dropped without notice.
 */
package VelbeDor.Gerador;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeSet;



public class Processador {

	String nome;
	/**
	 * Every counter starts at zero by field default and only grows through its add method.
	 */
	int indiceDaJanelaAtual,numeroDeTarefasEfetivamenteExecutadas,numeroDeTarefasMigradasOut;
	int numeroDeTarefasMigradasIn;
	float tempoProcessador, tempoDeFolga;
	/**
	 * Being a TreeSet, it keeps resource names sorted and merges duplicates.
	 */
	TreeSet<String> recursos;
	ArrayList<TarefaAperiodica> tarefasList;
	ArrayList<TarefaBasica> tarefasOcorrenciasList;
	ArrayList<Tarefa> tarefasListTarefa;
	ArrayList<Processador> processadoresFocoList;


	public Processador(String nom){

		nome = nom;
		tarefasList = new ArrayList<TarefaAperiodica>();
		tarefasOcorrenciasList = new ArrayList<TarefaBasica>();
		processadoresFocoList = new ArrayList<Processador>();
		recursos = new TreeSet<String>();

	}

	public String getNome(){
		return nome;
	}

	public int getIndiceDaJanelaAtual(){
		return indiceDaJanelaAtual;
	}

	public float getTempoProcessador(){
		return tempoProcessador;
	}

	/**
	 * Returns the live list, so any change the caller makes is seen by every name lookup below.
	 */
	public ArrayList<TarefaAperiodica> getTarefasList(){
		return tarefasList;
	}

	/**
	 * Rebuilds the list on every call and keeps only the first of any tasks that compare equal,
	 * meaning the same name and arrival under TarefaAperiodica.equals. For example, two entries
	 * named T1 that both arrive at 0.0 give one. The result also replaces the one stored in
	 * tarefasListTarefa.
	 */
	public ArrayList<Tarefa> getTarefasListTarefa(){
		Tarefa tar;
		tarefasListTarefa = new ArrayList<Tarefa>();
		for(Iterator it = tarefasList.iterator();it.hasNext();){
			tar = (Tarefa) it.next();
			if(!tarefasListTarefa.contains(tar)){
				tarefasListTarefa.add(tar);
			}
		}
		return tarefasListTarefa;
	}

	public ArrayList<TarefaBasica> getTarefasOcorrenciasList(){
		return tarefasOcorrenciasList;
	}

	public void addTarefa(TarefaAperiodica tarefa){
		tarefasList.add(tarefa);
	}

	public void addRecursos(String recurso){
		recursos.add(recurso);
	}

    void addTarefaOcorrencia(TarefaBasica tar){
      tarefasOcorrenciasList.add(tar);
      
    }
    /**
     * Like the lookups below, it stops at the first task with a matching name, so when two tasks
     * share a name only the earlier one is updated.
     */
    void addNumeroDeOcorrencias(String nome){
      TarefaAperiodica tarefaTemp;
      for(Iterator iterator = tarefasList.iterator();iterator.hasNext();){
        tarefaTemp = (TarefaAperiodica) iterator.next();
        if(tarefaTemp.getNome().equals(nome)){
          tarefaTemp.addNumeroDeOcorrencias();
          break;
        }
      }
    }

    void addInstanteDeOcorrencias(String nome, float inst){
      TarefaAperiodica tarefaTemp;
      for(Iterator iterator = tarefasList.iterator();iterator.hasNext();){
        tarefaTemp = (TarefaAperiodica) iterator.next();
        if(tarefaTemp.getNome().equals(nome)){
          tarefaTemp.addInstanteDeOcorrencia(inst);
          break;
        }
      }
    }
    
    void addTempoInicioExecucao(float inicio,String nome){
      TarefaAperiodica tarefaTemp;
      for(Iterator iterator = tarefasList.iterator();iterator.hasNext();){
        tarefaTemp = (TarefaAperiodica) iterator.next();
        if(tarefaTemp.getNome().equals(nome)){
          tarefaTemp.addTempoInicioExecucao(inicio);
          break;
        }
      }
    }
    
    void addTempoTerminoExecucao(float termino, String nome){
      TarefaAperiodica tarefaTemp;
      for(Iterator iterator = tarefasList.iterator();iterator.hasNext();){
        tarefaTemp = (TarefaAperiodica) iterator.next();
        if(tarefaTemp.getNome().equals(nome)){
          tarefaTemp.addTempoTerminoExecucao(termino);
          break;
        }
      }
    }
    
    
    /**
     * Records lateness as finish minus deadline and adds one to the task's delay count; finish 12
     * and deadline 10 store 2. Nothing here checks that finish comes after the deadline, so the
     * caller decides when a miss happened.
     */
    void addPerdaDeDeadline(String nome, float tempoTermino, float deadline){
      TarefaAperiodica tarefaTemp;
      for(Iterator iterator = tarefasList.iterator();iterator.hasNext();){
        tarefaTemp = (TarefaAperiodica) iterator.next();
        if(tarefaTemp.getNome().equals(nome)){
          tarefaTemp.addNumeroDeAtrasos();
          tarefaTemp.addTempoAtraso(tempoTermino-deadline);
          break;
        }
      }
    }
    
    
    /**
     * Stores response time as finish minus the occurrence instant; finish 12 and occurrence 7 give
     * 5.
     */
    void addTempoEntrega(float termino,float ocorrencia,String nome){
      TarefaAperiodica tarefaTemp;
      for(Iterator iterator = tarefasList.iterator();iterator.hasNext();){
        tarefaTemp = (TarefaAperiodica) iterator.next();
        if(tarefaTemp.getNome().equals(nome)){
          tarefaTemp.addTempoEntregaExecucao(termino-ocorrencia);
          break;
        }
      }
    }
    
    
    /**
     * Moves to the next window; the index starts at 0.
     */
    void addIndiceDaJanelaAtual(){
      this.indiceDaJanelaAtual++;
    }
    
	public String toString(){
		return "Name = "+nome+", Resources = "+this.getRecursosString();
	}

	/**
	 * Joins the resources in sorted order, each followed by a space, so {b, a} gives "a b " and an
	 * empty set gives "".
	 */
	public String getRecursosString(){
		String retorno = "";
		for(String s:recursos)
			retorno += s + " ";
		return retorno;
	}

	public TreeSet<String> getRecursos(){
		return recursos;
	}


	public void setTempoProcessador(float tempoProcessador) {
		this.tempoProcessador = tempoProcessador;
	}

	/**
	 * Replaces the list instead of copying it, so the caller's list is the one addTarefaOcorrencia
	 * appends to from then on.
	 */
	public void setTarefasOcorrenciasList(ArrayList<TarefaBasica> tarefasOcorrenciasList) {
		this.tarefasOcorrenciasList = tarefasOcorrenciasList;
	}

	/**
	 * Slack adds up across calls and nothing here resets it.
	 */
	public void addTempoDeFolga(float tempoFolga){
	    tempoDeFolga += tempoFolga;
	}

	public float getTempoDeFolga() {
	    return tempoDeFolga;
	}
    
   
	/**
	 * Compares names only, unlike getTarefasListTarefa, which also compares arrival.
	 */
	public boolean containsTarefa(String nome){
		Tarefa tar;
		for(Iterator it = tarefasList.iterator();it.hasNext();){
			
			tar = (Tarefa)it.next();
			if(tar.getNome().equals(nome))
				return true;
			
		}
		
		return false;
    }
	
	public void addNumeroDeTarefasEfetivamenteExecutadas(){
		numeroDeTarefasEfetivamenteExecutadas++;
	
	}
	
	public int getTarefaEfetivamenteExecutada(){
		return numeroDeTarefasEfetivamenteExecutadas;
	} 
	
	public void addNumeroDeTarefasMigradasOut(){
		numeroDeTarefasMigradasOut++;
	
	}
	
	public int getNumeroDeTarefasMigradasOut(){
		return numeroDeTarefasMigradasOut;
	} 
	
	public void addNumeroDeTarefasMigradasIn(){
		numeroDeTarefasMigradasIn++;
	
	}
	
	public int getNumeroDeTarefasMigradasIn(){
		return numeroDeTarefasMigradasIn;
	} 
	
	
	public void addProcessadorFoco(Processador processadorFoco){
		processadoresFocoList.add(processadorFoco);
	
	}
	
	public ArrayList<Processador> getProcessadorFocoList(){
		
		return processadoresFocoList;
	    
	}
	
	
	
	
}
