package VelbeDor.Gerador;

/**
 * A task of the generator's input: carga, chegada and nome are the inherited fields, so the
 * inherited setters and these getters read and write the same values.
 */
public class TarefaMono extends Tarefa{
	float deadlinePeriodo;
	float deadlineOcorrencias;
	
	public TarefaMono(String nom,float carg,float period,float cheg,float dead){
		super(nom,carg,cheg);
		this.nome = nom;
		carga = carg;
		chegada = cheg;
		deadlinePeriodo = period;
		deadlineOcorrencias = dead;
	}
	



    /**
     * deadlinePeriodo holds the period.
     */
    public float getPeriodo(){
	  return deadlinePeriodo;
   }
   
    public float getChegada(){
        return chegada;
    }

    public String getNome(){
       return nome;
    }

	/**
	 * deadlineOcorrencias is used as both the deadline and the occurrence count.
	 */
	public float getDeadline(){
		return deadlineOcorrencias;
       
	}

	public float getCarga(){
	   return carga;
	}

	/**
	 * Load minus the load executed. For example, load 5, start 3 and now 4 give 4.
	 */
	public float getCargaRestante(){
		return getCarga()-getCargaExecutada();
	}

	public float getCargaExecutada(){
	    return MonoPeriodicas.getTempoAtual()-MonoPeriodicas.getTempoInicio();
	}
	  
	public float getOcorrencias(){
		return deadlineOcorrencias;
		
	}
	public float getDeadlineRelativo(){
		    return getDeadline()-getChegada();
	}
	
	

	public String toString() {
		return "Name = " + nome + ", Load = " + carga + ", Period = " + deadlinePeriodo
				+ ", Arrival = "
				+ chegada + ", Deadline = " + deadlineOcorrencias
				+ ", Prioridade = " + prioridade;
	}

	/**
	 * In this format deadlinePeriodo is labelled as the deadline and chegada as the minimum
	 * arrival.
	 */
	public String AperiodicatoString() {
		return "Name = " + nome + ", Load = " + carga + ", Deadline = " + deadlinePeriodo
				+ ", minArrival = "
				+ chegada + ", Ocorrencias = " + deadlineOcorrencias;
	}

	
	/**
	 * Changes the task passed in, not this one. It moves that task's arrival forward by one
	 * period, for example from 0 to 10 with period 10.
	 */
	public void setTempoChegada(TarefaMono tar){
		tar.chegada+=tar.deadlinePeriodo;
	}


}
