package VelbeDor.Gerador;

/**
 * Redeclares carga, chegada and nome, which hide the inherited fields. The getters below read
 * these copies, while code that reads the fields of a TarefaBasica reference directly sees the
 * inherited ones.
 */
public class TarefaMono extends Tarefa{
	float deadlinePeriodo;
	float deadlineOcorrencias;
	float carga;
	float chegada;
	String nome;
	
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
	 * Computes load minus (arrival minus now). For example, load 5, arrival 2 and now 4 give 7.
	 */
	public float getCargaRestante(){
		return getCarga()-(getChegada()-MonoPeriodicas.getTempoAtual());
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
