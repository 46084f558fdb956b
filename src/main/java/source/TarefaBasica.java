package source;

import java.util.TreeSet;

/**
 * Base record for a task: name, load, arrival, relative deadline and priority. Identity is name
 * plus arrival time only.
 */
public class TarefaBasica {
  String nome;
  float carga;
  float chegada;
  float deadline; //inclui-se também tarefas aperiodicas, com objetivo tambem de representar o deadline relativo
  int prioridade;
  boolean jaExecutou;
  boolean migrada;	//critério de desempate em escalonamento global
  /**
   * Stays null until the first addRecursos call, so getRecursos returns null for a task that never
   * asked for a resource.
   */
  TreeSet<String> recursos;	//só pra dizer quais recursos uma tarefa quer.

  public TarefaBasica(String nom, float carg, float cheg) {
    nome = nom;
    carga = carg;
    chegada = cheg;
  }

  /**
   * Leaves nome null; equals and hashCode call getNome().equals/hashCode and throw
   * NullPointerException until setNome is called.
   */
  public TarefaBasica() {
    nome = null;
    carga = 0;
    chegada = 0;
  }

  public String getNome()
  {
    return nome;
  }

  public float getCarga()
  {
    return carga;
  }

  public float getChegada()
  {
    return chegada;
  }

  public float getDeadline()
  {
    return deadline;
  }
  
  public int getPrioridade()
  {
	  return prioridade;
  }
  
  public boolean isJaExecutou()
  {
	  return jaExecutou;
  }

  //////////////////////////////////////
  //MÉTODOS PARA SETS
  //////////////////////////////////////
  public void setNome(String nom)
  {
    nome = nom;
  }

  public void setCarga(float carg)
  {
    carga = carg;
  }

  public void setChegada(float cheg)
  {
    chegada = cheg;
  }
  
  public void setPrioridade(int prio){
	  prioridade = prio;
  }

  public void setDeadline(float dead)
  {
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
		if(recursos==null)
			recursos = new TreeSet<String>();
		
		recursos.add(recurso);
	}
	
	public TreeSet<String> getRecursos()
	{
		return this.recursos;
	}
	
  ////////////////////////////////////////
  ////MÉTODOS DIVERSOS
  ////////////////////////////////////////
  public String toString()
  {
    return "Name = " + nome + ", Load = " + carga + ", Priority = " +
           prioridade + ", Arrival = " + chegada + ", Deadline = " + deadline;
  }
  //diz se uma tarefa é igual a outra ou não (mesmo nome e mesma chegada)
  public boolean equals(Object o2)
  {
    // Matches across subclasses: a TarefaBasica can equal a TarefaPeriodica with the same name and
    // arrival, but not the other way round, since TarefaPeriodica checks its own type.
    if(o2 instanceof TarefaBasica)
    {
      if(getNome().equals(((TarefaBasica)o2).getNome()) &&
          (getChegada() == ((TarefaBasica)o2).getChegada()))
        return true;
    }
    return false;
  }

  public int hashCode()
  {
    // Arrival is truncated toward zero, so arrivals 2.3 and 2.9 hash alike; equal tasks always
    // share a hash because equality needs the exact same arrival.
    return (getNome().hashCode() + (int)getChegada());
  }
}
