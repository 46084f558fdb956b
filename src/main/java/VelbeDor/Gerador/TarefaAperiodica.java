/*
 * An aperiodic task with a minimum gap between arrivals, an explicit deadline and a record of the
 * instants at which it occurred. That record is kept both as a list and as a display string.
 * Equality and hashing use name and arrival.
 */
package VelbeDor.Gerador;

import java.util.ArrayList;

public class TarefaAperiodica extends Tarefa{


	float intervaloMinChegadas;
	ArrayList<Float> instantesDeOcorrencia;
	String ocorrenciasString;

	public TarefaAperiodica(String nom,float carg,float deadl,float interv,float cheg){
		super(nom,carg,cheg);
     	intervaloMinChegadas = interv;
		deadline = deadl;
        instantesDeOcorrencia = new ArrayList<Float>();
        this.ocorrenciasString = "";
	 }

	 public float getIntervaloMinChegadas(){
		return intervaloMinChegadas;
	 }
    
	 /**
	  * Copies the instants into a new primitive array in the order they were added; with no
	  * instants the array has length zero.
	  */
	 public float[] getInstantesDeOcorrencia(){
		int i = 0;
		float retorno[] = new float[instantesDeOcorrencia.size()];
		for(Float temp:instantesDeOcorrencia){
			retorno[i] = temp.floatValue();
			i++;
		}
		return retorno;
	 }
    
	public void addInstanteDeOcorrencia(float inst){
		 instantesDeOcorrencia.add(inst);
		 // Puts a space before each instant, so 2.0 followed by 5.5 gives " 2.0 5.5".
		 this.ocorrenciasString = this.ocorrenciasString + " " + inst;
	}
    
	public String toString(){
		return "Name = "+nome+", Load = "+carga+", Deadline = "+deadline+", Min. Inter. arriv. = "+intervaloMinChegadas+", Priority = "+prioridade+", Occurrences = "+this.ocorrenciasString;
	}

	public boolean equals(Object o2) {
		if ((o2 instanceof TarefaAperiodica) && this.getNome().equals(((TarefaBasica)o2).getNome()) && (this.getChegada() == ((TarefaBasica)o2).getChegada()) )
			return true;
		return false;
	}

	/**
	 * Truncates arrival to an int, so 3.7 adds 3; equal arrivals always give equal hashes.
	 */
	public int hashCode() {
		return this.getNome().hashCode()+(int)this.getChegada();
	}


}
