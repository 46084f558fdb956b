package source;

import java.util.ArrayList;
import java.util.Iterator;

// Define a classe TarefaComSemaforoOcorrencia
// o que ela tem de diferente? Bom atualmente ela se difere da TarefaComSemaforo no fato que essa
// permite setar os atributos da tarefa utilizando set.
public class 	TarefaComSemaforoOcorrencia
{
	public String nome;
	public float carga, chegada, cargaUsada;
	public int prioridade, prioridadeHerdada;
	public float deadline; //inclui-se também tarefas aperiodicas, com objetivo tambem de representar o deadline relativo

	boolean blocked;	//indica se a tarefa já foi bloqueada alguma vez
	boolean temSemaforo, jaExecutou;	// para cada tarefa, usa algum semaforo?
	public ArrayList<EstruturaSemaforo> listaSemaforos;

	/**
	 * Inherited priority starts equal to the base priority and the relative deadline at 0 until
	 * setDeadline is called.
	 */
	TarefaComSemaforoOcorrencia(String aNome, float aCarga, int aPrioridade, float instanteOcorrencia)
	{
		nome = aNome;
		carga = aCarga;
		cargaUsada = 0;
		prioridade = aPrioridade;
		prioridadeHerdada = prioridade;
		chegada = instanteOcorrencia;
		temSemaforo = false; //no começo, não tem nada associado
		blocked = false;
		deadline = 0;	//cada tarefa contém o seu deadline relativo
		jaExecutou = false;	//a tarefa ja foi executada?
		listaSemaforos = new ArrayList<EstruturaSemaforo>();
	}

	public String getNome(){    return nome;    }
  public int getPrioridade(){    return prioridade;  }
  public float getChegada(){    return this.chegada;  }
  public float getCarga(){    return carga;  }
  public float getCargaUsada(){    return cargaUsada;  }
  public int getPrioridadeHerdada(){    return prioridadeHerdada;  }
  public float getDeadline(){    return deadline;  }
  public boolean getTemSemaforo(){    return temSemaforo;  }
  public boolean isBlocked(){     return this.blocked;  }
  public boolean isJaExecutou(){    return jaExecutou;  }
  public ArrayList<EstruturaSemaforo> getSemaforosUsados(){   return listaSemaforos;  }

  public void setCarga(float descarga){    carga = descarga;  }
  public void setBlocked(boolean stat ){   blocked = stat;  }
  public void setCargaUsada(float usada){    this.cargaUsada = usada;  }
  public void setPrioridadeHerdada (int aPriori){    prioridadeHerdada = aPriori;  }
  public void setTemSemaforo(boolean temOuNaoTem){    temSemaforo = temOuNaoTem;  }
  /**
   * One-way flag: there is no way to clear jaExecutou back to false.
   */
  public void setJaExecutou(){    jaExecutou = true;  }
  /**
   * An empty list leaves temSemaforo as it was; a non-empty one appends (never replaces) and sets
   * it to true. The structures themselves are shared with the caller's list.
   */
  public void setSemaforosUsados(ArrayList<EstruturaSemaforo> semaforosList)
  {
	  if(!semaforosList.isEmpty())
	  {
		  listaSemaforos.addAll(new ArrayList<EstruturaSemaforo>(semaforosList));	// ver se estão sendo colocadas em ordem
		  this.setTemSemaforo(true);
	  }
  }
  public void setSemaforosUsados(EstruturaSemaforo estSem)
  {
	  // Adds a fresh structure built from name, IRC and CRC, so later changes to estSem do not
	  // show here; temSemaforo is not set by this overload.
	  listaSemaforos.add(new EstruturaSemaforo(estSem.getNomeSemaforo(), estSem.getIRC(), estSem.getCRC()));
  }
  /**
   * Remove um semaforo usado por uma tarefa, através do nome passado como argumento
   * TODO: verificar corner cases
   * @param nomeSemaforo
   */
  public void removeSemaforoUsado(String nomeSemaforo)
  {
	  try{
		// Removes every semaphore whose name matches, not only the first. The empty check inside
		// the loop only runs while an element remains, so removing the last one still clears
		// temSemaforo, while an empty list from the start never does.
		Iterator<EstruturaSemaforo> iterador = listaSemaforos.iterator();
		//Para cada semaforo usado pela tarefa
		while(iterador.hasNext())
		{
			EstruturaSemaforo es = iterador.next();
			//Verifica se o nome é igual ao passado como argumento
			if(es.getNomeSemaforo().equals(nomeSemaforo))
				//Remove este semaforo
				iterador.remove();
			//Se a lista de semaforos usado pela tarefa está vazia, entao esta tarefa não tem nada
			if(listaSemaforos.isEmpty())
				this.setTemSemaforo(false);
		}
	  }catch(NullPointerException e)
	  {
		  System.out.println("ERROR: in method removeSemaforoUsado\n");
		  return;
	  }

  }

  public void setDeadline(float dead){    deadline = dead;  }

}
