package source;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.TreeSet;

import javax.swing.JOptionPane;

public class ALG_TopoPrioridade {

//--------------------VARIAVEIS--------------------------
ArrayList<TarefaComSemaforo> tarefasList; 
ArrayList<TarefaComSemaforoOcorrencia> todasOcorrenciasList; 
ArrayList<TarefaComSemaforoOcorrencia> tarefasEmEsperaList; 
TreeSet<Float> temposDeOcorrenciaSet; 

float[] temposDeOcorrenciaVetor;

float limiteDeGeracao; 
float tempoDeFolgas; 
String saidaDoEscalonamento; 

float tempoAnterior; 

ArrayList<Integer> periodosList; //lista dos periodos para achar o MMC
int maiorPeriodo; 
int topo;

ArrayList<Semaforo> listaSemaforos; //armazena a lista de semaforos
ArrayList<Semaforo> semaforosFechadosList; //armazena a lista de semaforos que estao fechados
ArrayList<TarefaParaComparacao> armazenaEscalonamentoTopoPrioridade; //armazena dados para comparacao
TarefaParaComparacao tarefaComparacao; //armazena uma tarefa temporariamente

String dataString; //data atual

Semaforo semaforoTopo; //semaforo com o topo de prioridades
String tarefaTopo; 	//tarefa que possui o topo de prioridades




//-------------------------CONSTRUTOR--------------------------

public ALG_TopoPrioridade()
{
	saidaDoEscalonamento = "";

	tarefasList = new ArrayList<TarefaComSemaforo>();
	temposDeOcorrenciaSet = new TreeSet<Float>();

	todasOcorrenciasList = new ArrayList<TarefaComSemaforoOcorrencia>();
	tarefasEmEsperaList  = new ArrayList<TarefaComSemaforoOcorrencia>();

	periodosList = new ArrayList<Integer>();
	maiorPeriodo = 0;
	tempoDeFolgas = 0;
	// 1000 stands for "no closed semaphore" when the ceiling is compared.
	topo = 1000;
	tarefaTopo = "";

	semaforoTopo = null;
	listaSemaforos  = new ArrayList<Semaforo>();
	semaforosFechadosList = new ArrayList<Semaforo>();

	armazenaEscalonamentoTopoPrioridade = new ArrayList<TarefaParaComparacao>();


}
 
 
//-------------------------

public void comecar()
{
	saidaDoEscalonamento = saidaDoEscalonamento+"\n";

	// The horizon must be set before occurrences are generated, because generation stops at it.
	limiteDeGeracao = definirLimiteDeGeracao(); //define o limite de geracao 

	Utilitarios.imprimirLista(tarefasList); 
	gerarInstantesDeOcorrenciaDasPeriodicas(); //converte as tarefas para ocorrencias

	// Occurrences are sorted by arrival, and the ordered release vector must be built before
	// escalonar reads it.
	Utilitarios.ordenarListaPorTempo2(todasOcorrenciasList); //ordena por tempo de chegada
	temposDeOcorrenciaVetor = Utilitarios.arrayListParaVetorDeFloat(temposDeOcorrenciaSet); //vetor ordenado

	// With no occurrences, scheduling is not run and no output files are written.
	if (todasOcorrenciasList.size() > 0) {
			escalonar(0);

	}

	tempoAnterior = 0;
}
//--------------------------------------------------------------
// LOGICA DO ESCALONAMENTO
//--------------------------------------------------------------
void escalonar(float tempoAtual) 
{
	if (todasOcorrenciasList.size() < 1) //fim da execução
	{
		saidaDoEscalonamento = saidaDoEscalonamento+"Time "+tempoAtual+": End of scheduling\n";
		salvarSaida();
		salvarEntrada("Priority Ceiling");
		return;
	}


	//encontra o menor tempo de geração de uma tarefa após o tempo atual
	float proximoTempo = acharProximoTempo(tempoAtual); // geração de tarefas
	System.out.println("Max Next Time  "+proximoTempo+" \nCurrent time "+tempoAtual+" .... \n"); 
		
	//pega todas as tarefas que entram entre o tempo atual e o próximo tempo de geração
	gerarListaDeEspera(tempoAtual, proximoTempo); 
	tempoAnterior = tempoAtual; //inicializa o tempo anterior com o tempo atual
		
	//faz o escalonamento das tarefas acumuladas
	// ordena pela prioridade
	Utilitarios.ordenarListaPorPrioridadeInvertida(tarefasEmEsperaList); 
	
	//verifica se ha tarefas a serem executadas
	//Itera pela lista de tarefas em espera para ver se ha alguma chance de execucao
	//se nenhuma tarefa tiver chegado até o tempo atual, então não executa nenhuma tarefa.
	Iterator<TarefaComSemaforoOcorrencia> idleTest=tarefasEmEsperaList.iterator(); //verifica se ha tarefas a serem executadas
	boolean nonIdle = false;	
	while( idleTest.hasNext() )
	{
		  TarefaComSemaforoOcorrencia task=idleTest.next();
		  if( task.getChegada() <=tempoAtual )
		  { 
			  nonIdle = true;
			  break;
		  }
	}
	//se não houver tarefas a serem executadas, então o processador fica ocioso
	if( !nonIdle)
	{
		//se o tempo atual for igual ao máximo tempo de geração, então não tem mais tarefas a gerar,
		//logo não ficará ocioso.
		if( proximoTempo == tempoAtual )
			return;
		
		//registra-se o tempo ocioso até o próximo tempo de geração
		tempoDeFolgas += proximoTempo - tempoAtual;
		saidaDoEscalonamento=saidaDoEscalonamento+"Time "+tempoAtual+": Processor idle until "+proximoTempo+"\n";
		tempoAtual = proximoTempo;
		
		//Reinicia a execucao de escalonamento com o proximo tempo de criacao das tarefas
		tarefasEmEsperaList.clear();
		escalonar(tempoAtual);
		return;
	}
	//Pega a tarefa com a menor prioridadeHerdada
	//Pega e encaminha o processador para executar essa tarefa
	TarefaComSemaforoOcorrencia tarefaExecutando = tarefasEmEsperaList.get(0); // Pega a primeira tarefa, que tem a menor prioridadeHerdada
	int i = 0;
	// Skips entries that have not arrived yet or are blocked on a semaphore, so the first runnable
	// task in priority order is chosen.
	while( tarefaExecutando.getChegada() > tempoAtual || tarefaExecutando.isBlocked() )
	{
		i++;
		tarefaExecutando = tarefasEmEsperaList.get(i);
		System.out.println(tarefaExecutando.getNome()+tarefaExecutando.getChegada());
	}
	tarefasEmEsperaList.remove(i);
	System.out.println(tarefaExecutando.getNome()+tarefaExecutando.getPrioridadeHerdada());
	
	if( tarefaExecutando.isJaExecutou() )
		saidaDoEscalonamento=saidaDoEscalonamento+"Time "+tempoAtual+": Task "+tarefaExecutando.getNome()+" restarts its execution\n";
	else
		saidaDoEscalonamento=saidaDoEscalonamento+"Time "+tempoAtual+": Task "+tarefaExecutando.getNome()+" starts its execution\n";
	
	//Cria uma nova tarefaComparacao para ser colocada na saída da thread
	tarefaComparacao = new TarefaParaComparacao();
	
	//registra o tempo de início de execução em tarefaComparacao
	if( tarefaExecutando.getChegada() <= limiteDeGeracao )
	{
		addTempoInicioExecucao(tempoAtual, tarefaExecutando.getNome());
		tarefaComparacao.setChegada( tempoAtual );
		tarefaComparacao.setNome( tarefaExecutando.getNome() );
	}
	
	
	
	//se a tarefa usa semaforos ou não termina antes do próximo tempo de geração, trata os eventos
	if( tarefaExecutando.getTemSemaforo() || !( tempoAtual+tarefaExecutando.getCarga() <= proximoTempo ) )
	{
		int eventType=0; // Ninguem manda
		float nextTaskAction=0;
			
		//calcula até qual instante ele pode executar
		nextTaskAction = tempoAtual + tarefaExecutando.getCarga() - tarefaExecutando.getCargaUsada();
		
			
		//inicializa o tempo que a tarefa poderá ser executada sem violar o bloqueio por herança
		Iterator<EstruturaSemaforo> e = tarefaExecutando.listaSemaforos.iterator();
		// Buscando na lista de semaforos em uso daquela tarefa.
		for(; e.hasNext(); ) {
			EstruturaSemaforo x = e.next();
			Semaforo semToBe = procuraSemaforo( x.getNomeSemaforo() );        
			System.out.println("agora"+tempoAtual);
			System.out.println("sem"+semToBe.getNomeSemaforo());
				
			if(tarefaExecutando.getNome().equals(semToBe.getTarefaNoSemaforo()) == false ) // Se a tarefa nao estiver usando o semaforo, ele pode executar até o IRC
			{
					
				// A task that does not yet hold this semaphore may run only until it reaches the
				// request point. IRC is measured from the start of the task's load, so the load
				// already used is subtracted.
				if( nextTaskAction > tempoAtual + x.getIRC() - tarefaExecutando.getCargaUsada() )
				{
					nextTaskAction = tempoAtual + x.getIRC() - tarefaExecutando.getCargaUsada(); //IRC (Instante de Requisicao do Codigo Critico)
					eventType = 1;
				}
			}
			else // Se a tarefa estiver usando o semaforo, ele pode executar até o CRC
			{
				// A task holding a closed semaphore may run at most until its remaining
				// critical-section time, CRC, is used up.
				if(semaforosFechadosList.contains(semToBe) && nextTaskAction >= tempoAtual + x.getCRC() ) // se o semaforo esta fechado
				{
					System.out.println("IRC = "+x.getCRC());
					nextTaskAction = tempoAtual + x.getCRC();
					eventType = 2; 								// (CRC) tempo de termino do peĩodo do codigo critico
				}
			}
		}
			
		//verifica nas tarefas onde uma nao-usuaria de semaforo pode requisitar o processador,
		//e determina o instante dessa ocorrencia, caso ele aconteça antes de nextTaskAction
		// All pending occurrences, in arrival order, so a release after proximoTempo is seen too.
		Iterator<TarefaComSemaforoOcorrencia> otherTasks=todasOcorrenciasList.iterator();
		while( otherTasks.hasNext() )
		{
			TarefaComSemaforoOcorrencia taskEv=otherTasks.next();
			if( taskEv.getChegada() > nextTaskAction ) //se a tarefa iniciar apos nextTaskAction, pode parar
				break;
			// A non-blocked waiting task with a numerically smaller base priority than the running
			// task's inherited priority cuts the slice short at its arrival.
			if( !taskEv.isBlocked() && taskEv.getChegada() < nextTaskAction && taskEv.getPrioridade() < tarefaExecutando.getPrioridadeHerdada() )
			{
				nextTaskAction = taskEv.getChegada();
				eventType = 3;    // Chega uma tarefa não bloqueada de maior prioridade
			}
		}	
			
		//executa a tarefa até um dos quatro possiveis eventos ocorrer:
		// [0] tarefa termina sua execução; [1] tarefa entra na região crítica; [2] tarefa sai da região crítica;
		// [3] chega uma tarefa de maior prioridade
		
		System.out.println("event "+eventType);
		// Only the event that set the earliest nextTaskAction is handled. When two events tie, the
		// first one found keeps the earlier eventType, but the end of a held section wins a tie, so
		// its semaphore is released even when the section ends with the task.
		switch(eventType)
		{
			case 0: //tarefa termina sua execução
      			addTempoTerminoExecucao(nextTaskAction, tarefaExecutando.getNome());
				terminoTarefa(tarefaExecutando, nextTaskAction, tempoAtual); 
      			tempoAtual = nextTaskAction;
      			//registra o tempo de término de execução em tarefaComparacao
      			tarefaComparacao.setSaida( tempoAtual );
      			// The comparison record's load is the length of this execution slice, not the
      			// task's full load.
      			tarefaComparacao.setCarga(tarefaComparacao.getSaida()-tarefaComparacao.getChegada());
				
      			//remove a tarefa da lista de espera e das ocorrências
      			tarefasEmEsperaList.remove(tarefaExecutando);
      			todasOcorrenciasList.remove(tarefaExecutando);
      			break;
		    	
			case 1: //tarefa entra na região crítica
				boolean interrompe = entradaNaRegiaoCritica(tarefaExecutando, tempoAtual, nextTaskAction); 

				if( interrompe )
				{           
					addTempoInterrupcaoExecucao(nextTaskAction, tarefaExecutando.getNome());
          			tempoAtual = nextTaskAction;
          			//registra o tempo de término de execução em tarefaComparacao
          			tarefaComparacao.setSaida( tempoAtual );
          			tarefaComparacao.setCarga(tarefaComparacao.getSaida()-tarefaComparacao.getChegada());
				}
				else
					tempoAtual = nextTaskAction;
				break;
				
			case 2: //tarefa sai da região crítica
				interrompe = saidaRegiaoCritica(tarefaExecutando, tempoAtual, nextTaskAction);

				if( interrompe )
	  			{
					addTempoInterrupcaoExecucao(nextTaskAction, tarefaExecutando.getNome());
		  		  	tempoAtual = nextTaskAction;
		  		  	//registra o tempo de término de execução em tarefaComparacao
		  		  	tarefaComparacao.setSaida( tempoAtual );
		  		  	tarefaComparacao.setCarga(tarefaComparacao.getSaida()-tarefaComparacao.getChegada());
	  			}
				break;
				
			case 3: //chegou uma tarefa de maior prioridade
				interrompe = tratarOcorrencia(tarefaExecutando, tempoAtual, nextTaskAction); 

				if( interrompe )
				{
	  				//como a tarefa foi interrompida, então deve atualizar seu uso de processador
					tarefaExecutando.setCargaUsada( tarefaExecutando.getCargaUsada() + nextTaskAction - tempoAtual );
					addTempoInterrupcaoExecucao(nextTaskAction, tarefaExecutando.getNome());
		      		tempoAtual = nextTaskAction;
		      		//registra o tempo de término de execução em tarefaComparacao
		      		tarefaComparacao.setSaida( tempoAtual );
		      		tarefaComparacao.setCarga(tarefaComparacao.getSaida()-tarefaComparacao.getChegada());
				}	
				break;
    			
		}
	}
	else
	{ // Senao a tarefa pode executar até o proximo tempo de geração de tarefas
		// sem interrupção devido a semaforos.
		float termino = tempoAtual + tarefaExecutando.getCarga() - tarefaExecutando.getCargaUsada();
		addTempoTerminoExecucao(termino, tarefaExecutando.getNome());
		terminoTarefa(tarefaExecutando, termino, tempoAtual); 
		//remove a tarefa da lista de espera e das ocorrências
		tarefasEmEsperaList.remove(tarefaExecutando);
		todasOcorrenciasList.remove(tarefaExecutando);
		tempoAtual = termino;
		tarefaComparacao.setSaida( tempoAtual );
		tarefaComparacao.setCarga(tarefaComparacao.getSaida()-tarefaComparacao.getChegada());
	}
	//insere uma nova tarefaComparacao para ser armazenada
	armazenaEscalonamentoTopoPrioridade.add(tarefaComparacao);

	//reinicia a execução do escalonamento, com o tempo atual atualizado.
	tarefasEmEsperaList.clear();
	// The waiting list is cleared because the next call rebuilds it from todasOcorrenciasList at
	// the new time.
	escalonar(tempoAtual); 
}

void gerarInstantesDeOcorrenciaDasPeriodicas() 
{
	
	Iterator<TarefaComSemaforo> iterador = tarefasList.iterator();
	//itera pela lista de tarefas
	while(iterador.hasNext()) 
	{
		TarefaComSemaforo tarefa = iterador.next();
		//a cada iteração uma ocorrência é gerada
	
		//a geração ocorre de modo que o tempo de criacao seja menor que o limite de geracao
		for( int multiplicador=0; tarefa.getChegada()+multiplicador*tarefa.getPeriodo()<=limiteDeGeracao; multiplicador++)
		{
			TarefaComSemaforoOcorrencia tarefaOcorrencia = new TarefaComSemaforoOcorrencia(tarefa.getNome(), tarefa.getCarga(), tarefa.getPrioridade(), tarefa.getChegada()+multiplicador*tarefa.getPeriodo());
			tarefaOcorrencia.setTemSemaforo(tarefa.getTemSemaforo());
			// Each occurrence gets its own copy of the semaphore structures. The IRC and CRC
			// decrements made while scheduling then change only that occurrence, never the task
			// template or its other occurrences.
			tarefaOcorrencia.setSemaforosUsados(copiaSegura(tarefa.getSemaforosUsados()));
			// The deadline is implicit, equal to the release plus one period. The releases above
			// get deadlines 6, 11, 16 and 21.
			tarefaOcorrencia.setDeadline(tarefaOcorrencia.getChegada()+tarefa.getPeriodo());
			tarefa.addNumeroDeOcorrencias(); //numero de ocorrencia da tarefa
			todasOcorrenciasList.add(tarefaOcorrencia); //faz uma copia do tipo sem semaforo com as ocorrencias


			// The TreeSet keeps release instants sorted and without duplicates. It later becomes
			// the ordered vector searched by acharProximoTempo.
			temposDeOcorrenciaSet.add( tarefaOcorrencia.getChegada() );
		}
	}
}

/**
 * Recomputes the system ceiling as the lowest ceiling number among closed semaphores. With none
 * closed it resets to the sentinel 1000 and clears the holder.
 */
private void atualizaTopo()
{
	// 1000 works as "no ceiling" only while every priority number is below it.
	topo = 1000; //reinicia o topo com um valor acima de qualquer prioridade
	if( !semaforosFechadosList.isEmpty() )
	{
		Iterator<Semaforo> iteradorTopo = semaforosFechadosList.iterator();
		while(iteradorTopo.hasNext())
		{
			Semaforo semF = iteradorTopo.next();//para cada semaforo fechado que está na lista de semaforos fechados
			if(semF.getPrioridadeTopo() < topo) // caso a prioridade atual do topo seja maior que a prioridade do semaforo fechado
			{
				topo = semF.getPrioridadeTopo(); //atualiza a prioridade do topo
				semaforoTopo = semF;	//atualiza o semaforo topo com o com maior prioridade
				tarefaTopo = semF.getTarefaNoSemaforo();	//atualiza a tarefa com maior prioridade
			}
		}
	}
	else //não tem semaforo fechado então nenhum semaforo está no topo
	{
		semaforoTopo = null;
		tarefaTopo = "";	
	}
}

public ArrayList<Semaforo> getSemaforosUsados() 
						  {	return listaSemaforos;}

void gerarListaDeEspera(float tempoAtual, float nextTime)
{
	Iterator<TarefaComSemaforoOcorrencia> iterador = todasOcorrenciasList.iterator();
	while(iterador.hasNext())
	{
		TarefaComSemaforoOcorrencia tarefa = iterador.next();
		if(tarefa.getChegada() <= nextTime )
		{	tarefasEmEsperaList.add(tarefa);
			System.out.println("Name "+tarefa.nome+"Pri ="+tarefa.getPrioridade()+"Herd = "+tarefa.getPrioridadeHerdada());
		}
	}
}
//--------------------------------------------------------------
//CONTROLE DAS OCORRÊNCIAS
//--------------------------------------------------------------
public void terminoTarefa(TarefaComSemaforoOcorrencia tarefaExecutando, float tempoAtual, float tempoFinal)
{
	saidaDoEscalonamento=saidaDoEscalonamento+"Time "+tempoAtual+": Task "+tarefaExecutando.getNome()+" finishes its execution\n";
	// Statistics are kept only for occurrences released within the generation horizon.
	if( tarefaExecutando.getChegada() <= limiteDeGeracao )
	{
		verificarDeadline( tempoAtual, tarefaExecutando.getNome(), tarefaExecutando.getChegada());
		addTempoEntrega( tempoAtual, tarefaExecutando.getChegada(), tarefaExecutando.getNome());
	}
}

public boolean entradaNaRegiaoCritica(TarefaComSemaforoOcorrencia tarefaExecutando, float tempoAtual, float tempoFinal)
{	
	ArrayList<EstruturaSemaforo> semTempoLista = new ArrayList<EstruturaSemaforo>();
	semTempoLista.addAll(tarefaExecutando.getSemaforosUsados());
				
	boolean bloqueado = false; 
	float cargaUsadaAntes = tarefaExecutando.getCargaUsada(); // carga usada antes desta fatia
	//contabiliza o tempo usado da execucao da tarefa atual
	//faz a comparação do tempo de processador para saber se a tarefa precisa entrar na região crítica
	for(EstruturaSemaforo x : semTempoLista )
	{      
		Semaforo aSemaforo = procuraSemaforo(x.getNomeSemaforo());
        boolean semaforoFechado = semaforosFechadosList.contains(aSemaforo);
        
        // The task reaches its semaphore request exactly at the end of this slice only when the
        // slice length equals the remaining distance to IRC.
        if( tempoFinal-tempoAtual == x.getIRC()  - cargaUsadaAntes ) // Verifica se a tarefa pode executar o semáforo.
        {
            atualizaTopo();
            // A free semaphore is taken only by a task above the ceiling of the semaphores other
            // tasks hold: it joins the closed list, the slice time counts as used load, and the
            // request point is reset to 0. Otherwise the task blocks on the top semaphore's holder.
            if( !semaforoFechado && ( tarefaExecutando.getNome().equals(tarefaTopo) || tarefaExecutando.getPrioridadeHerdada() < topo ) )
            {		                                            // a tarefa pode executar o semáforo
            	semaforosFechadosList.add( aSemaforo ); 		//adiciona o semáforo na lista de semáforos fechados
            	tarefaExecutando.setCargaUsada(cargaUsadaAntes + tempoFinal - tempoAtual);
            	x.setIRC( 0 ); 
            	aSemaforo.bloquearSemaforo( tarefaExecutando.getNome() ); // Fecha o semaforo, muda seu topo, e retorna as tarefas bloqueadas.
            	salvarSaidaDaTarefa( tarefaExecutando, tempoFinal, tempoAtual, "Semaphore call");
            	bloqueado = true; // Tarefa bloqueada
            }
            else
            {
        		if( !semaforoFechado )
        			aSemaforo = semaforoTopo;
        		// The semaphore is held by another task, so this task blocks and joins that
        		// semaphore's blocked list until it is released.
        		if( tarefaExecutando.getNome().equals(aSemaforo.getTarefaNoSemaforo()) == false )
        		{ //becomes blocked (and inherits)
        			tarefaExecutando.setBlocked(true);
        			aSemaforo.adicionarTarefaBloqueada( tarefaExecutando ); // Adiciona a tarefa na lista de tarefas bloqueadas
        			String motivoBloqueio = " by ceiling block";
        			tarefaExecutando.setCargaUsada(cargaUsadaAntes + tempoFinal - tempoAtual);
        			salvarSaidaDaTarefa( tarefaExecutando, tempoFinal, tempoAtual, motivoBloqueio);
        			// registra o fim da execução em tarefaComparacao
        			tarefaComparacao.setSaida( tempoFinal );
        			tarefaComparacao.setCarga(tarefaComparacao.getSaida()-tarefaComparacao.getChegada());
        			
        			
        			// remove a tarefa da lista de tarefas em espera
        			tarefasEmEsperaList.remove(tarefaExecutando);                             
        				
        			// primeira vez usando o for : altera as prioridades das tarefas
        			//   que têm o mesmo semaforo que a tarefa atual
        			ArrayList<TarefaComSemaforoOcorrencia> ocorrenciasT = tarefasEmEsperaList;
        			Iterator<TarefaComSemaforoOcorrencia> iteradorOcorrencias = ocorrenciasT.iterator();
        			//itera por todas as tarefas
        			while(iteradorOcorrencias.hasNext())
        			{
        				TarefaComSemaforoOcorrencia tarCSO = iteradorOcorrencias.next();
        				// The holder's released job inherits the blocked task's priority when it is
        				// numerically higher, that is, weaker.
        				if( tarCSO.getNome().equals(aSemaforo.getTarefaNoSemaforo()) && tarCSO.getChegada() <= tempoAtual && tarCSO.getPrioridadeHerdada()>tarefaExecutando.getPrioridade() )
        				{	
        					tarCSO.setPrioridadeHerdada( tarefaExecutando.getPrioridade() );
        					tarefaExecutando.setPrioridadeHerdada( tarefaExecutando.getPrioridade() ) ;
        					System.out.println("Pri = "+aSemaforo.getPrioridadeTopo());
        					System.out.println("Task "+tarCSO.getNome()+" has now priority= "+tarCSO.getPrioridadeHerdada());
        				}
        			}	                      
        			bloqueado = true; // Tarefa bloqueada
        		}
        		
        		if( tarefaExecutando.getTemSemaforo() )
        		{
        			ArrayList<EstruturaSemaforo> listaSemaforosDaTarefa = tarefaExecutando.getSemaforosUsados();
        			Iterator<EstruturaSemaforo> iterador = listaSemaforosDaTarefa.iterator();
        			while( iterador.hasNext() )
        			{
        				EstruturaSemaforo estrSem = iterador.next();
        				Semaforo aSem = procuraSemaforo( estrSem.getNomeSemaforo() );
        				// The time just spent counts against the remaining critical section of
        				// every semaphore this task currently holds.
        				if( tarefaExecutando.getNome().equals(aSem.getTarefaNoSemaforo()) )
        				{
        					addTemposInicioExecucaoDaRClist(tarefaExecutando.getNome(), estrSem.getNomeSemaforo(), tempoAtual);
    				    	addTemposTerminoExecucaoDaRClist(tarefaExecutando.getNome(), estrSem.getNomeSemaforo(), tempoFinal);
    				    	estrSem.setCRC( estrSem.getCRC() - ( tempoFinal - tempoAtual ) );
    				    	estrSem.setIRC( 0 ); 
        				}
        			}
        		}
            }
        }
        else if( tempoFinal - tempoAtual >= x.getIRC() - cargaUsadaAntes ) // o tempo da duração da tarefa CONTINUA
           	  // no semaforo, só reduzindo o CRC
        {
        	x.setCRC( x.getCRC() - ( tempoFinal - tempoAtual ) );
        	addTemposInicioExecucaoDaRClist(tarefaExecutando.getNome(), x.getNomeSemaforo(), tempoAtual);
        	addTemposTerminoExecucaoDaRClist(tarefaExecutando.getNome(), x.getNomeSemaforo(), tempoFinal);
			tarefaExecutando.setPrioridadeHerdada( tarefaExecutando.getPrioridade() );
        }
	}
	return bloqueado;
}

@SuppressWarnings("static-access")
public boolean saidaRegiaoCritica(TarefaComSemaforoOcorrencia tarefaExecutando, float tempoAtual, float tempoFinal)
{	boolean interrompe = true;
	float cargaUsadaAntes = tarefaExecutando.getCargaUsada(); // carga usada antes desta fatia
	ArrayList<EstruturaSemaforo> semTempoLista = tarefaExecutando.getSemaforosUsados();
	Iterator<EstruturaSemaforo> iterador = semTempoLista.iterator();
	
	// Releasing a semaphore first drops back to the base priority. Any ceiling still owed through
	// other held semaphores is reapplied below.
	tarefaExecutando.setPrioridadeHerdada(tarefaExecutando.getPrioridade());
	
	while( iterador.hasNext() )
	{
		EstruturaSemaforo x = iterador.next();
		boolean detem = tarefaExecutando.getNome().equals(procuraSemaforo(x.getNomeSemaforo()).getTarefaNoSemaforo());
		// se a tarefa detém o semáforo e o tempo da duracao da tarefa atual for maior ou igual ao instante final do CRC, faz...
    	if( x.getCRC() <= tempoFinal - tempoAtual && detem )
        {	
    		System.out.println("chamada do desbloquear");
      		Semaforo aSemaforo = procuraSemaforo(x.getNomeSemaforo());
			aSemaforo.liberarSemaforo();
			
			if( aSemaforo.seTemTarefasBloqueadas() )
      		{
      			// Tasks blocked on the released semaphore go back to waiting.
      			tarefasEmEsperaList.addAll( aSemaforo.desbloquearTarefas() );
      		}
      			
      		// Leaving the closed list means this semaphore no longer takes part in ceiling checks.
      		semaforosFechadosList.remove(aSemaforo);
      			
      		tarefaExecutando.setCargaUsada(cargaUsadaAntes + tempoFinal - tempoAtual);
      		
      		addTemposInicioExecucaoDaRClist(tarefaExecutando.getNome(), aSemaforo.getNomeSemaforo(), tempoAtual);
			addTemposTerminoExecucaoDaRClist(tarefaExecutando.getNome(), aSemaforo.getNomeSemaforo(), tempoFinal);
			System.out.println("tarPri"+tarefaExecutando.getPrioridade());
			recalcularPrioridadeHerdada(tarefaExecutando);
		                   
			// The released semaphore is dropped from this occurrence's list, so it is not handled
			// again in later slices; the loop goes on with the task's other semaphores.
			iterador.remove();
			
			if( this.verificaSeHaTarefasComMaiorPrioridade(tarefaExecutando) ) //se houver tarefas com maior prioridade
			{
				String motivoBloqueio = "There are tasks with higher priority in the queue";
				salvarSaidaDaTarefa( tarefaExecutando, tempoFinal, tempoAtual, motivoBloqueio);
				interrompe = true;       
				
				x.setCRC( x.getCRC() - ( tempoFinal - tempoAtual ) );
				addTemposInicioExecucaoDaRClist(tarefaExecutando.getNome(), x.getNomeSemaforo(), tempoAtual);
        		addTemposTerminoExecucaoDaRClist(tarefaExecutando.getNome(), x.getNomeSemaforo(), tempoFinal);

        		// The other sections held are charged for the slice by the loop itself.
			}
        }
		else if( detem )//se a tarefa CONTINUA no semaforo que detém, entao so reduzo o CRC
		{
			x.setCRC( x.getCRC() - ( tempoFinal - tempoAtual ) );

			addTemposInicioExecucaoDaRClist(tarefaExecutando.getNome(), x.getNomeSemaforo(), tempoAtual);
			addTemposTerminoExecucaoDaRClist(tarefaExecutando.getNome(), x.getNomeSemaforo(), tempoFinal);
		}
    }
	return interrompe;
}


/**
 * Returns true when the running task must yield at tempoFinal because an occurrence released at
 * that instant has equal or higher priority. Weaker arrivals are only queued.
 */
public boolean tratarOcorrencia(TarefaComSemaforoOcorrencia tarefaExecutando, float tempoAtual, float tempoFinal)
{ //retorna true se a thread estiver terminando e falso se a thread continuar
	boolean interrompe = false; // se a nova thread não tiver maior prioridade, então não interrompe a execução da thread executando atualmente
	ArrayList<TarefaComSemaforoOcorrencia> ocorrenciasT = retornarTarefasDoTempoAtual(tempoFinal);
	Iterator<TarefaComSemaforoOcorrencia> iteradorOcorrencias = ocorrenciasT.iterator();
	//itera por todas as tarefas
	while(iteradorOcorrencias.hasNext())
	{
		TarefaComSemaforoOcorrencia tarCSO = iteradorOcorrencias.next();
		// A larger number means lower priority, so this arrival just waits and does not preempt.
		if( tarCSO.getPrioridade() > tarefaExecutando.getPrioridadeHerdada() )
		{
			// The check keeps the same occurrence from being queued twice.
			if( !tarefasEmEsperaList.contains(tarCSO))
				tarefasEmEsperaList.add(tarCSO);
			System.out.println("Added a task in the waiting list: "+tarCSO.getNome()+" arriving at "+tarCSO.getChegada()+"\n");
		}
		else if( !interrompe ) // several arrivals at this instant interrupt the task once
		{
			String motivoBloqueio = "by task with higher priority";
			salvarSaidaDaTarefa( tarefaExecutando, tempoFinal, tempoAtual, motivoBloqueio);
			tarefaComparacao.setSaida( tempoFinal );
			tarefaComparacao.setCarga(tarefaComparacao.getSaida()-tarefaComparacao.getChegada());
			interrompe = true;                           
			
			if( tarefaExecutando.getTemSemaforo() )// gasta o tempo no semaforo
			{
				ArrayList<EstruturaSemaforo> listaSemaforosDaTarefa = tarefaExecutando.getSemaforosUsados();
				Iterator<EstruturaSemaforo> iterador = listaSemaforosDaTarefa.iterator();
				while( iterador.hasNext() )
				{
					EstruturaSemaforo estrSem = iterador.next();
					Semaforo aSem = procuraSemaforo( estrSem.getNomeSemaforo() );
					if( tarefaExecutando.getNome().equals(aSem.getTarefaNoSemaforo()) )
					{
						addTemposInicioExecucaoDaRClist(tarefaExecutando.getNome(), estrSem.getNomeSemaforo(), tempoAtual);
						addTemposTerminoExecucaoDaRClist(tarefaExecutando.getNome(), estrSem.getNomeSemaforo(), tempoFinal);
						estrSem.setCRC( estrSem.getCRC() - ( tempoFinal - tempoAtual ) );
						estrSem.setIRC( 0 ); // zerando o inicio do CRC
					}
				}
			}                           
		}
	}
	return interrompe;
}

ArrayList<TarefaComSemaforoOcorrencia> retornarTarefasDoTempoAtual(float tempo)
{
	ArrayList<TarefaComSemaforoOcorrencia> retorno = new ArrayList<TarefaComSemaforoOcorrencia>();
	Iterator<TarefaComSemaforoOcorrencia> iterador = todasOcorrenciasList.iterator();
	while(iterador.hasNext()) 
	{
		TarefaComSemaforoOcorrencia tarefa = iterador.next();
		// Float equality works here because release times are produced by the same arithmetic that
		// filled the release set.
		if(tarefa.getChegada() == tempo)
			retorno.add(tarefa);
	}
	return retorno;
}

//--------------------------------------------------------------
// CALCULOS DE TEMPO
//--------------------------------------------------------------

ArrayList<Float> acharProximosTemposEmIntervalo(float tempoAtual, float tempoAtualMaisCarga)
{
	ArrayList<Float> tempos = new ArrayList<Float>(2);	
	// Há > 1 eventos a serem tratados:
	for(int i = 0; temposDeOcorrenciaVetor[i] < tempoAtualMaisCarga
				&& i+1 < temposDeOcorrenciaVetor.length ; i++)
	{
		if( temposDeOcorrenciaVetor[i] > tempoAtual )
		{
			tempos.add( temposDeOcorrenciaVetor[i] );
		}	
	}	
	return tempos;
}
//--------------------------------------------------------------
// OPERACOES SOBRE TAREFASCOMSEMAFOROS DADO O NOME
//--------------------------------------------------------------
void addTempoInterrupcaoExecucao(float interrupcao, String nome)
{
	for (TarefaComSemaforo tarefaTemp : tarefasList) 
	{
		if (tarefaTemp.getNome().equals(nome))
		{
			tarefaTemp.addTempoInterrupcaoExecucao(interrupcao);
			
			break;
		}
	}
}

void addTempoInicioExecucao(float inicio, String nome)
{
	for (TarefaComSemaforo tarefaTemp : tarefasList) 
	{
		if (tarefaTemp.getNome().equals(nome))
	      {
			tarefaTemp.addTempoInicioExecucao(inicio);
			return;
		}
	}
}

void addTempoTerminoExecucao(float termino, String nome)
{
	for (TarefaComSemaforo tarefaTemp : tarefasList) 
	{
		if (tarefaTemp.getNome().equals(nome))
      {
			tarefaTemp.addTempoTerminoExecucao(termino);
			break;
		}
	}
}

void addTempoEntrega(float termino, float ocorrencia, String nome)
{
	for (TarefaComSemaforo tarefaTemp : tarefasList) 
	{
		if (tarefaTemp.getNome().equals(nome))
		{              
			// The response time stored is finish minus release.
			tarefaTemp.addTempoEntregaExecucao( termino - ocorrencia);
			break;
		}
	}
}

void verificarDeadline(float tempoTermino, String nomeTar, float cheg)
{
	for(Iterator<TarefaComSemaforoOcorrencia> it = todasOcorrenciasList.iterator(); it.hasNext();)
	{
		TarefaComSemaforoOcorrencia ocorrenciaTemp = it.next();
		// Occurrences are matched by name and exact release time, which together identify one
		// occurrence.
		if (ocorrenciaTemp.getChegada() == cheg && ocorrenciaTemp.getNome().equals(nomeTar))
		{
			//termino maior que a deadline, então conta atraso
			if( tempoTermino > ocorrenciaTemp.getDeadline() )
			{
				saidaDoEscalonamento=saidaDoEscalonamento+" Task "+ocorrenciaTemp.getNome()+" lost its deadline (current time = "+tempoTermino+", deadline = "+ocorrenciaTemp.getDeadline()+")\n";
				
				Iterator<TarefaComSemaforo> iterador = tarefasList.iterator();
				while(iterador.hasNext()) 
				{
					TarefaComSemaforo tarefaTemp = iterador.next();
					if( ocorrenciaTemp.getNome().equals( tarefaTemp.getNome()) )
					{
						tarefaTemp.addNumeroDeAtrasos();
						tarefaTemp.addTempoAtraso( tempoTermino - ocorrenciaTemp.getDeadline() );
					}
				}
				break;
			}
		}
		
	}
}

//--------------------------------------------------------------
// OPERACOES SOBRE EVENTOS
//--------------------------------------------------------------
public void insereEvento(float tempoEvento, int tipoEvento, ArrayList<Mapa> eventosList)
{
	Iterator<Mapa> iter = eventosList.iterator();
	Mapa mapa;
	boolean achouTempo = false;
	while ( iter.hasNext() )
	{
		mapa = iter.next();
		if ( mapa.getInstanteEvento() == tempoEvento )
		{
			ArrayList<Integer> liz = mapa.getEventos();
			if( !liz.isEmpty() && !liz.contains(tipoEvento) )
			{
				mapa.put( tipoEvento );
				achouTempo = true;   
			}        
			else if( liz.isEmpty() )
			{
				mapa.put( tipoEvento );   
				achouTempo = true;
			}
			break;
		}
	  }
	if( !achouTempo )
	{
	  mapa = new Mapa(tempoEvento);
	  mapa.put( tipoEvento );
	  eventosList.add(mapa);   
	 }
}


public void addTemposInicioExecucaoDaRClist(String nomeTarefa, String nomeSemaforo, float instante)
{
	Iterator<TarefaComSemaforo> iterador = tarefasList.iterator();
	while( iterador.hasNext() )
	{
		TarefaComSemaforo tarCS = iterador.next();
		if( tarCS.getNome().equals(nomeTarefa) )
		{
			ArrayList<RegistroDeExecucaoDaRC> registrosList = tarCS.getRegistroDeExecucaoDaRC();
			Iterator<RegistroDeExecucaoDaRC> iteraDoor = registrosList.iterator();
			while( iteraDoor.hasNext() )
			{
				RegistroDeExecucaoDaRC registro = iteraDoor.next();
				if( registro.getNomeSemaforo().equals(nomeSemaforo) )
		 		{
					registro.addTemposInicioExecucaoDaRClist(instante);
					return;
				}
			}
		}
	}
}
	
public void addTemposTerminoExecucaoDaRClist(String nomeTarefa, String nomeSemaforo, float instante)
{
	Iterator<TarefaComSemaforo> iterador = tarefasList.iterator();
	while( iterador.hasNext() )
	{
		TarefaComSemaforo tarCS = iterador.next();
		if( tarCS.getNome().equals(nomeTarefa) )
		{
			ArrayList<RegistroDeExecucaoDaRC> registrosList = tarCS.getRegistroDeExecucaoDaRC();
			Iterator<RegistroDeExecucaoDaRC> iteraDoor = registrosList.iterator();
			while( iteraDoor.hasNext() )
			{
				RegistroDeExecucaoDaRC registro = iteraDoor.next();
				if( registro.getNomeSemaforo().equals( nomeSemaforo ) )
				{
					registro.addTemposTerminoExecucaoDaRClist(instante);
					return;
				}
			}
		}
	}
}

public void atualizarSemaforosUsados(TarefaComSemaforoOcorrencia tarefaExecutando, float tempoAtual, float tempoDeInicio)
{
	if( tarefaExecutando.getTemSemaforo() )
	{
		ArrayList<EstruturaSemaforo> listaSem = tarefaExecutando.getSemaforosUsados();
		Iterator<EstruturaSemaforo> iterador = listaSem.iterator();
		while( iterador.hasNext() )
		{
			EstruturaSemaforo eSem = iterador.next();
			// The elapsed time brings the request point of each semaphore closer by the same
			// amount.
			eSem.setIRC( eSem.getIRC() - ( tempoAtual - tempoDeInicio) );
		}
	}
}
//--------------------------------------------------------------
// INSERIR COISAS
//--------------------------------------------------------------
public void inserirSemaforo(Semaforo semaforo) 
{
	if(!listaSemaforos.isEmpty() ) //se a lista de semaforos não estiver vazia
	{
		if( !listaSemaforos.contains( semaforo ) )
			listaSemaforos.add(new Semaforo( semaforo.getNomeSemaforo() ) );
	}
	else //a lista de semaforos está vazia
		listaSemaforos.add(new Semaforo( semaforo.getNomeSemaforo() ) );
}

public void inserirTarefa(TarefaComSemaforo tar) 
{	
	// The period is rounded for the LCM, but the largest period is truncated by the int cast. A
	// period of 4.6 adds 5 to the list, while maiorPeriodo can become only 4.
	periodosList.add( Math.round( tar.getPeriodo()) );
	maiorPeriodo = (int) Math.max( tar.getPeriodo(), maiorPeriodo);

	tarefasList.add(tar);
}

//--------------------------------------------------------------
//  AUXILIARES
//--------------------------------------------------------------
public void salvarSaidaDaTarefa(TarefaComSemaforoOcorrencia tarefaExecutando, float tempoAtual, float tempoDeInicio, String motivo)
{
	saidaDoEscalonamento=saidaDoEscalonamento+"Time "+tempoAtual+": Task "+tarefaExecutando.getNome()+" is interrupted "+ motivo+"\n";
	tarefaExecutando.setJaExecutou(); 
}
//--------------------------------------------------------------
//

public float getLimiteDeGeracao() 
{
	return limiteDeGeracao;
}
//--------------------------------------------------------------
// CALCULOS DE TEMPO
//--------------------------------------------------------------

float acharProximoTempo(float tempoAtual)
{
	int i;
	// Finds the first occurrence time strictly after tempoAtual, or stops on the last element if
	// none is later. With the vector {0, 4, 6, 8}, tempoAtual 4 gives 6, and tempoAtual 8 gives 8
	// itself. The vector must not be empty, since index 0 is read before any length check.
	for(i = 0;    temposDeOcorrenciaVetor[i]   <=   tempoAtual   &&   i+1 < temposDeOcorrenciaVetor.length     ; i++);

	return temposDeOcorrenciaVetor[i];
}
//--------------------------------------------------------------
// OPERACOES SOBRE SEMAFOROS
//--------------------------------------------------------------
public Semaforo procuraSemaforo(String nomeSemaf)
{
	// If no name matches, the last semaphore examined is returned. null is returned only when the
	// list is empty.
	Semaforo  sem = null;
	for (Iterator it = listaSemaforos.iterator(); it.hasNext();)
	{
		sem = (Semaforo) it.next();
		if (nomeSemaf.equals(sem.getNomeSemaforo()))
			break;
	}
	return sem;
}

/**
 * From the base priority, the task keeps the strongest priAtual (lowest number) among the
 * semaphores it lists and still holds, so a task still blocked on another one it holds keeps
 * lending its priority; a semaphore another task holds lends it nothing.
 */
void recalcularPrioridadeHerdada(TarefaComSemaforoOcorrencia tarefa)
{
	tarefa.setPrioridadeHerdada(tarefa.getPrioridade());
	for (EstruturaSemaforo y : tarefa.getSemaforosUsados())
	{
		Semaforo bSem = procuraSemaforo(y.getNomeSemaforo());
		if (tarefa.getNome().equals(bSem.getTarefaNoSemaforo()) && bSem.priAtual < tarefa.getPrioridadeHerdada())
			tarefa.setPrioridadeHerdada(bSem.priAtual);
	}
}

public boolean verificaSeHaTarefasComMaiorPrioridade( TarefaComSemaforoOcorrencia tarefaExecutando )
{
	boolean retorno = false;
	if( !this.tarefasEmEsperaList.isEmpty() )
	{
		Iterator<TarefaComSemaforoOcorrencia> iterador = this.tarefasEmEsperaList.iterator();
		// Checking the queue also resets the task's inherited priority to its base value.
		tarefaExecutando.setPrioridadeHerdada( tarefaExecutando.getPrioridade() );
		while( iterador.hasNext() )
		{
			TarefaComSemaforoOcorrencia ocorr = iterador.next();
			if( ocorr.getPrioridade() < tarefaExecutando.getPrioridade() )
			{
				System.out.print("There are tasks with higher priority in the waiting queue - returns true \n");
				retorno = true;
				break;
			}
		}
	}
	return retorno;
}  

//--------------------------------------------------------------
// INTERACAO COM USUARIO
//--------------------------------------------------------------
void salvarSaida()
{
	try
	{
		Date data = new Date();
		Format formatter =new SimpleDateFormat("dd-MMM-HH-mm-ss");
		String s = formatter.format(data);
		// The file name carries the time to the second, so each run writes its own file.
		File file = new File("Priority Ceiling"+s+".txt");
		FileWriter writer = new FileWriter(file);
		// The last character of the output is left out. comecar ensures the output holds at least
		// one newline.
		writer.write(saidaDoEscalonamento, 0, saidaDoEscalonamento.length()-1);
		writer.close();
	}
	catch(IOException e) {
			JOptionPane.showMessageDialog(null,"Error saving scheduler's output!","Error...",JOptionPane.ERROR_MESSAGE);
		}
}   

void salvarEntrada(String alg)
{  
	String entrada = "";

	// Input format: semaphore names on one comma-separated line, then one line per task except DS
	// and SS, then lines of task, semaphore, CRC and IRC.
	Iterator<Semaforo> iterador = listaSemaforos.iterator();
	while(iterador.hasNext())
	{
		Semaforo sem = iterador.next();
		if(iterador.hasNext())
			entrada += sem.getNomeSemaforo()+",";
		else
			entrada += sem.getNomeSemaforo()+"\n";
	}

	for (TarefaComSemaforo tar : tarefasList) 
	{
		if(!tar.getNome().equals("DS")&&!tar.getNome().equals("SS"))
			entrada +=  tar.toString()+"\n";                               //entrada com as tarefas suas cargas e periodo
	}

	Iterator<TarefaComSemaforo> iterador2 = tarefasList.iterator();
	while(iterador2.hasNext())
	{
		TarefaComSemaforo tarefa = iterador2.next();
		ArrayList<EstruturaSemaforo> lis = tarefa.getSemaforosUsados();
		// A task with no critical section gets no line.
		if(!lis.isEmpty())
			entrada += tarefa.getNome()+",";
		for(Iterator i = lis.iterator(); i.hasNext();)
		{
			EstruturaSemaforo estruTemp = (EstruturaSemaforo)i.next();
			entrada+= estruTemp.getNomeSemaforo()+","+estruTemp.getCRC()+","+estruTemp.getIRC()+"\n";
			if(i.hasNext())
				entrada += tarefa.getNome()+",";
		}
	}


	try
	{
		Date data = new Date();
		Format formatter =new SimpleDateFormat("dd-MMM-HH-mm-ss");
		String s = formatter.format(data);
		// dataString is set only here, so getDataString returns null until scheduling has ended.
		dataString=s;
		File file = new File(alg+s+" INPUT.txt");
		FileWriter writer = new FileWriter(file);
		writer.write(entrada, 0, entrada.length()-1);
		writer.close();
	}
	catch(IOException e) {
		JOptionPane.showMessageDialog(null,"Error saving scheduler's input!","Error...",JOptionPane.ERROR_MESSAGE);
	}
}

public void imprimirListaDeEventos(ArrayList<Mapa> mapa)
{
	Iterator<Mapa> iterador = mapa.iterator();
	while(iterador.hasNext())
	{
		Mapa mapa1 = iterador.next();
	}
}

public String getDataString()
{
	return dataString;
}

public ArrayList<TarefaComSemaforo> getTarefasList()
{
	return tarefasList;
}

public ArrayList<Tarefa> getTarefasListConvertidas()
{
	ArrayList<Tarefa> tarefasListConvertidas = new ArrayList<Tarefa>();
	Iterator<TarefaComSemaforo> iterador =tarefasList.iterator();
	while(iterador.hasNext())
	{
		TarefaComSemaforo tarefaCS = iterador.next();
		tarefasListConvertidas.add( tarefaCS.converterParaTarefa() );
	}

	return tarefasListConvertidas;
}

/**
 * Copies are made field by field, so changing the IRC or CRC of a copy leaves the source
 * untouched.
 */
public ArrayList<EstruturaSemaforo> copiaSegura(ArrayList<EstruturaSemaforo> fonte)
{
	ArrayList<EstruturaSemaforo> retorno = new ArrayList<EstruturaSemaforo>();
	Iterator<EstruturaSemaforo> iteradorZ = fonte.iterator();
	while(iteradorZ.hasNext())
	{
		EstruturaSemaforo novoObj = new EstruturaSemaforo();
		EstruturaSemaforo temp = iteradorZ.next();
		novoObj.setNomeSemaforo( temp.getNomeSemaforo() );
		novoObj.setIRC( temp.getIRC() );
		novoObj.setCRC( temp.getCRC() );
		retorno.add(novoObj);
	}
	return retorno;
}

ArrayList<TarefaParaComparacao> getEscalonamentoComparacao()
{
	return armazenaEscalonamentoTopoPrioridade;
}

/**
 * The generation horizon is the LCM of the periods only when it lies between 2 and 6 times the
 * largest period; otherwise it is 4 times the largest period. For periods 4 and 6 the LCM is 12
 * and the largest period is 6, so 12 lies in [12, 36] and is kept. For periods 7, 11 and 13 the
 * LCM is 1001, above 6*13 = 78, so 4*13 = 52 is used.
 */
float definirLimiteDeGeracao()
{
	int MMC = Utilitarios.calcularMMCDosPeriodos(periodosList);
	
	// Se o MMC estiver no intervalo 2 a 6 x maiorPeriodo, então não faz mudanças
	if( MMC <= 6*maiorPeriodo && MMC >= 2*maiorPeriodo)
		return MMC;
	else	// Senão, faz a substituição do MMC, por a um valor calculado baseando-se no
			//   maior período.
	{	
		return 4*maiorPeriodo;
	}
}

}
