/*
 * Base task that holds name, load, arrival, absolute deadline, priority, executed and migrated
 * flags, and an optional sorted set of resources. Derived values combine these fields with the
 * current and start times from MonoPeriodicas, or with the period of the most recently built
 * TarefaPeriodica. Equality and hashing use only name and arrival.
 */
package VelbeDor.Gerador;

import java.util.TreeSet;


public class TarefaBasica {


    String nome;
    float carga;
    float chegada;
    float deadline;
    int prioridade;
    boolean jaExecutou;
    boolean migrada;

    /**
     * Stays null until addRecursos is first called, so getRecursos can return null.
     */
    TreeSet<String> recursos;



    public TarefaBasica(String nom,float carg,float cheg){
        nome = nom;
        carga = carg;
        chegada = cheg;
    }

    public TarefaBasica(){

        nome = null;
        carga = 0;
        chegada = 0;
    }


  public String getNome(){
    return nome;
  }

  public float getCarga(){
    return carga;
  }

  public float getChegada(){
    return chegada;
  }


  public float getDeadline(){
      return deadline;
  }

  public int getPrioridade(){
    return prioridade;
  }
  
  /**
   * Ignores this task's own fields and returns the static period of the most recently constructed
   * TarefaPeriodica, a class that overrides this method with its own period.
   */
  public float getPeriodo(){
    return TarefaPeriodica.getPeriodo2();
  }

  /**
   * Absolute deadline minus arrival; deadline 15 and arrival 5 give 10.
   */
  public float getDeadlineRelativo(){
    return getDeadline()-getChegada();
  }
  
  public boolean isJaExecutou(){
    return this.jaExecutou;
 }
  
  /**
   * Load minus the time elapsed since the start time in MonoPeriodicas; load 5, start 3 and now 4
   * give 4.
   */
  public float getCargaRestante(){
    return getCarga()-(MonoPeriodicas.getTempoAtual()-MonoPeriodicas.getTempoInicio());
  }
  
  public float getCargaExecutada(){
    return MonoPeriodicas.getTempoAtual()-MonoPeriodicas.getTempoInicio();
  }

  public void setNome(String nom){
    nome = nom;
  }

  public void setCarga(float carg){
    carga = carg;
  }

  public void setChegada(float cheg){
    chegada = cheg;
  }

  public void setPrioridade(int prio){
    prioridade = prio;
  }

  public void setDeadline(float dead){
    deadline = dead;
  }

  public void setJaExecutou(boolean jaEx){
     jaExecutou = jaEx;
  }

	public boolean isMigrada() {
		return migrada;
	}

	public void setMigrada(boolean flag) {
		this.migrada = flag;
	}

	public void addRecursos(String recurso){
    if(recursos == null){
      recursos = new TreeSet<>();
    }
		recursos.add(recurso);
	}

	public TreeSet<String> getRecursos(){
		return recursos;
	}

  public String toString(){
    return "Name = "+nome+", Load = "+carga+", Priority = "+prioridade+", Arrival = "+chegada+", Deadline = "+deadline;
}

  /**
   * Any instance of this class or a subclass with the same name and arrival counts as equal.
   */
  public boolean equals(Object o2) {
		if ((o2 instanceof TarefaBasica) && this.getNome().equals(((TarefaBasica)o2).getNome()) && (this.getChegada() == ((TarefaBasica)o2).getChegada()) )
			return true;
		return false;
	}

  @Override
  public int hashCode() {
    return this.getNome().hashCode()+(int)this.getChegada();
  }



}
