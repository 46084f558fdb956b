/*
 * Adds per-occurrence execution history to a basic task: lists of start, interruption, finish,
 * response and lateness times, plus an occurrence counter and a delay counter. The start,
 * interruption and finish lists are created on their first add. The response and lateness lists
 * must already exist, which the three-argument constructor ensures.
 */
package VelbeDor.Gerador;

import java.util.ArrayList;

public class Tarefa extends TarefaBasica{
	ArrayList<Float> temposInicioDeExecucaoList;
	ArrayList<Float> temposInterrupcaoDeExecucaoList;
	ArrayList<Float> temposTerminoDeExecucaoList;
	ArrayList<Float> temposEntregaList;
	ArrayList<Float> temposAtrasoList;
	int numeroDeOcorrencias;
	int numeroDeAtrasos;


	public Tarefa(String nom,float carg,float cheg){

		super(nom,carg,cheg);
		// These capacities are only starting sizes, and the lists grow as needed.
		temposAtrasoList = new ArrayList<Float>(2);
		temposEntregaList = new ArrayList<Float>(3);

	}

	/**
	 * Keeps the given lists themselves, so later adds through this task also change the caller's
	 * lists, and null arguments stay null.
	 */
	public Tarefa(ArrayList<Float> temposInicio, ArrayList<Float> temposInterrupcao,
				  ArrayList<Float> temposTermino, ArrayList<Float> temposEntrega,
				  ArrayList<Float> temposAtraso, int numOcorrencias, int numAtrasos, boolean ja, String nom, float carg, float cheg){

		super(nom,carg,cheg);
		temposInicioDeExecucaoList = temposInicio;
		temposInterrupcaoDeExecucaoList = temposInterrupcao;
		temposTerminoDeExecucaoList = temposTermino;
		temposEntregaList = temposEntrega;
		temposAtrasoList = temposAtraso;
		numeroDeOcorrencias = numOcorrencias;
		numeroDeAtrasos = numAtrasos;
		jaExecutou = ja;
	}

	public int getNumeroDeOcorrencias(){
		return numeroDeOcorrencias;
	}

	public int getNumeroDeAtrasos(){
		return numeroDeAtrasos;
	}


	public ArrayList<Float> getTemposInicioDeExecucaoList(){
		return temposInicioDeExecucaoList;
	}


	public ArrayList<Float> getTemposTerminoDeExecucaoList(){
		return temposTerminoDeExecucaoList;
	}


	public ArrayList<Float> getTemposInterrupcaoDeExecucaoList(){
		return temposInterrupcaoDeExecucaoList;
	}


	public ArrayList<Float> getTemposEntregaList(){
		return temposEntregaList;
	}
	public ArrayList<Float> getTemposAtrasoList(){
		return temposAtrasoList;
	}

	/**
	 * Overwrites the count, unlike addNumeroDeAtrasos, which only adds one.
	 */
	public void setNumeroDeAtrasos(int numAtrasos){
		numeroDeAtrasos = numAtrasos;
	}

	public void addNumeroDeOcorrencias(){
		numeroDeOcorrencias++;
	}

	public void addNumeroDeAtrasos(){
      numeroDeAtrasos++;
	}

	/**
	 * A null list is replaced by a new one before the add, so the getters for these three lists
	 * return null until their first add.
	 */
	public void addTempoInicioExecucao(float tempo){
	    if(temposInicioDeExecucaoList==null){
	    	temposInicioDeExecucaoList = new ArrayList<Float>(3);
	    }
	    temposInicioDeExecucaoList.add(tempo);
	}
	
	public void addTempoTerminoExecucao(float tempo){
	    if(temposTerminoDeExecucaoList==null){
	    	temposTerminoDeExecucaoList = new ArrayList<Float>(3);
	    }
		temposTerminoDeExecucaoList.add(tempo);
	}
	
	public void addTempoInterrupcaoExecucao(float tempo){
	    if(temposInterrupcaoDeExecucaoList == null){
	    	temposInterrupcaoDeExecucaoList = new ArrayList<Float>(3);
	    }
		temposInterrupcaoDeExecucaoList.add(tempo);
	}
	
	/**
	 * There is no null check here, so the list has to come from a constructor.
	 */
	public void addTempoEntregaExecucao(float tempo){
		temposEntregaList.add(tempo);
	}

	public void addTempoAtraso(float tempo){
	   temposAtrasoList.add(tempo);
	}

}
