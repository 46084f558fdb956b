package source;

import java.util.ArrayList;
import java.util.Iterator;

// Define a classe TarefaComSemaforo
public class TarefaComSemaforo extends TarefaPeriodica{
	//essas são todas as estruturas do SRP
	int prioridadeHerdada;	//prioridade máxima herdada do ICPP
	/**
	 * Not kept in step with semaforosUsados: adding or removing semaphores never changes this
	 * flag, so callers must set it themselves.
	 */
	boolean tarefaUsaSemaforo;	//verifica se a tarefa usa algum semaforo, não importa qual
	ArrayList<EstruturaSemaforo> semaforosUsados;	//uma tarefa pode usar mais que um semaforo
	ArrayList<RegistroDeExecucaoDaRC> registro;	//registro de uso dos semáforos

	// Métodos públicos------------------------------------------
	public TarefaComSemaforo(String nom, float carg, float period, float cheg, int priori)
	{
		// TarefaPeriodica sets the relative deadline equal to the period here.
		super(nom, carg, period, cheg);
		this.prioridade = priori;
		// Inherited priority starts at the base priority and is only raised through
		// setPrioridadeHerdada; nothing here resets it.
		this.prioridadeHerdada = priori; //inicialmente a herdada é igual a de chegada
		tarefaUsaSemaforo = false;  //no começo, não tem nada associado
		semaforosUsados = new ArrayList<EstruturaSemaforo>();
		registro = new ArrayList<RegistroDeExecucaoDaRC>();

	}

	/**
	 * Define a prioridade herda da por essa tarefa
	 * @param prioritH
	 */
	public void setPrioridadeHerdada(int prioritH){
	  prioridadeHerdada = prioritH;
	}

	/**
	 * Seta se uma tarefa usa algum semáforo
	 * @param temSemaforo
	 */
	public void setTemSemaforo(boolean temSemaforo){
	  tarefaUsaSemaforo = temSemaforo;
	}

	/**
	 * Verifica, dada uma tarefa, se ela tem algum semárofo associado à sua execução
	 * @return
	 */
	public boolean getTemSemaforo(){
	  return tarefaUsaSemaforo;
	}

	public int getPrioridade(){
	  return this.prioridade;
	}

	/**
	 * Retorna a prioridade herdada por uma tarefa
	 * @return
	 */
	public int getPrioridadeHerdada(){
	  return prioridadeHerdada;
	}

	/**
	 * Retorna o objeto de registro de execução dos semáforos de uma tarefa
	 * @return
	 */
	public ArrayList<RegistroDeExecucaoDaRC> getRegistroDeExecucaoDaRC(){	//pega o arraylist
	  return registro;
	}

	/**
	 * Adiciona um novo registro de execução do RC a lista de registro da tarefa
	 * @param nome
	 */
	public void addRegistroDeExecucaoDaRC(String nome){	//cria um novo objeto, com o numero do RC
	  registro.add(new RegistroDeExecucaoDaRC(nome));
	}

	/**
	 * Adiciona um elemento contendo um identificador de semáforo
	 *
	 * @param est Estrutura que identifica um semáforo
	 */
	public void adicionarSemaforo(EstruturaSemaforo est){
	 // Duplicates are not checked; the same semaphore can be listed twice, and removeSemaforoUsado
	 // then drops only one copy.
	 this.semaforosUsados.add(est);
	}

	/**
	 * Retorna uma lista de semáforos que uma tarefa usa
	 *
	 * @return
	 */
	public ArrayList<EstruturaSemaforo> getSemaforosUsados(){
	 return this.semaforosUsados;
	}

	/**
	 * Remove apenas um semáforo (passado como argumento) da lista de semáforos usados.
	 * Caso não encontre, não faz nenhuma modificação.
	 *
	 * @param semaforoApagado EstruturaSemaforo. Contém nome do semáforo e o nivel de prioridade.
	 */
	public void removeSemaforoUsado(EstruturaSemaforo semaforoApagado){	//remove só um, passado como argumento

	  // Matches by semaphore name only and removes just the first match; the priority level inside
	  // the structure is ignored.
	  Iterator it = semaforosUsados.iterator();
	  boolean apagado = false;
	  EstruturaSemaforo temp;
	  while(it.hasNext() && !apagado){

		  temp = (EstruturaSemaforo)it.next();
		  //compara o nome, se é igual remove e quebra o loop
		  //não compara o prioridade aqui
		  if (semaforoApagado.getNomeSemaforo().compareTo(temp.getNomeSemaforo()) == 0){
			  it.remove();
			  apagado = true;
		  }
	  }
	}

	/**
	 * Remove todos os semáforos da lista de usados.
	 */
	public void removeTodosOsSemaforos(){	//remove todos os semáforos
	  // Removing the list from itself empties it; tarefaUsaSemaforo keeps its old value.
	  semaforosUsados.removeAll(semaforosUsados);
	}

	/**
	 * The time and delay lists are assigned by reference, so the new Tarefa and this task share
	 * the same list objects afterwards. Priority, period and semaphore data are not carried over.
	 */
	public Tarefa converterParaTarefa()
	{
		Tarefa novaTarefa = new Tarefa(this.nome, this.carga, this.chegada);
		novaTarefa.temposInicioDeExecucaoList = this.getTemposInicioDeExecucaoList();
	        novaTarefa.temposInterrupcaoDeExecucaoList = this.getTemposInterrupcaoDeExecucaoList();
		novaTarefa.temposTerminoDeExecucaoList = this.getTemposTerminoDeExecucaoList();
		novaTarefa.temposEntregaList = this.getTemposEntregaList();
		novaTarefa.temposAtrasoList = this.getTemposAtrasoList();
		novaTarefa.numeroDeAtrasos = this.getNumeroDeAtrasos();
		novaTarefa.numeroDeOcorrencias = this.getNumeroDeOcorrencias();
		novaTarefa.deadline = this.getDeadline();
		novaTarefa.prioridade = this.prioridade;
		return novaTarefa;
	 }

    public String toString()
    {
    	return "Name = " + nome + ", Load = " + carga + ", Period = " + super.getPeriodo() +
               ", Priority = " + prioridade + ", Arrival = " + chegada +
               ", Inherited Priority = " + prioridadeHerdada;
    }

    //Acho interessante definir se ela é igual ou não
    public boolean equals(Object o2)
    {
      // Only another TarefaComSemaforo can be equal, so the relation with TarefaBasica.equals is
      // not symmetric.
      if(o2 instanceof TarefaComSemaforo)
      {
        if(getNome().equals(((TarefaComSemaforo)o2).getNome()) &&
            (getChegada()==((TarefaComSemaforo)o2).getChegada()))
          return true;
      }
      return false;
    }

    public int hashCode()
    {
      return (getNome().hashCode() + (int)getChegada());
    }

}
