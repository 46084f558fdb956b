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

/**
 * Simulates priority exchange scheduling of periodic tasks that share semaphores and writes a text
 * trace. A smaller prioridade number means a higher priority: preemption and inheritance both move
 * towards the smaller value.
 */
public class ALG_TrocaPrioridade extends ALG_TopoPrioridade {
		
	ArrayList<TarefaComSemaforo> tarefasList;
	ArrayList<TarefaComSemaforoOcorrencia> todasOcorrenciasList;
	ArrayList<TarefaComSemaforoOcorrencia> tarefasEmEsperaList;
	TreeSet<Float> temposDeOcorrenciaSet;
	float[] temposDeOcorrenciaVetor; 
	float limiteDeGeracao;
	float tempoDeFolgas;
	String saidaDoEscalonamento;
	ArrayList<Integer> periodosList;
	int maiorPeriodo;
	ArrayList<Semaforo> listaSemaforos;
	ArrayList<Semaforo> semaforosFechadosList;
	ArrayList<TarefaParaComparacao> armazenaEscalonamentoTrocaPrioridade;
	TarefaParaComparacao tarefaComparacao;
	String dataString;
	boolean liberou = false;
	
	public ALG_TrocaPrioridade(){
		saidaDoEscalonamento = ("");
		tarefasList = new ArrayList<TarefaComSemaforo>();
		temposDeOcorrenciaSet = new TreeSet<Float>();
		todasOcorrenciasList = new ArrayList<TarefaComSemaforoOcorrencia>();
		tarefasEmEsperaList = new ArrayList<TarefaComSemaforoOcorrencia>();
		periodosList = new ArrayList<Integer>();
		maiorPeriodo = 0;
		tempoDeFolgas = 0;
		listaSemaforos = new ArrayList<Semaforo>();
		semaforosFechadosList = new ArrayList<Semaforo>();
		armazenaEscalonamentoTrocaPrioridade = new ArrayList<TarefaParaComparacao>();
	}
		
	public void comecar(){
		saidaDoEscalonamento += "\n";
				
		limiteDeGeracao = definirLimiteDeGeracao();
				
		Utilitarios.imprimirLista(tarefasList);
		
		gerarInstantesDeOcorrenciaDasPeriodicas();
		Utilitarios.ordenarListaPorTempo2(todasOcorrenciasList);
		
		// The instants come from a TreeSet, so the vector is in ascending order without
		// duplicates, which acharProximoTempo relies on.
		temposDeOcorrenciaVetor = Utilitarios.arrayListParaVetorDeFloat(temposDeOcorrenciaSet);
			    
		// With no occurrences, escalonar is never called, and no output is saved.
		if(todasOcorrenciasList.size()>0)
		{
			escalonar(0);		
		}
	}
	
	/**
	 * Runs one scheduling step starting at tempoAtual, then calls itself with the new time. It
	 * stops when every occurrence has been removed from todasOcorrenciasList, so the recursion
	 * depth grows with the number of events simulated.
	 */
	void escalonar(float tempoAtual){
		if(todasOcorrenciasList.size()>=1)
		{
			float proximoTempo = acharProximoTempo(tempoAtual);	
			gerarListaDeEspera(tempoAtual, proximoTempo);
						
			Utilitarios.ordenarListaPorPrioridadeInvertida(tarefasEmEsperaList);
			
			//tentar escalonar a tarefa de maior prioridade
			boolean nonIdle = false;
			
			for (Iterator<TarefaComSemaforoOcorrencia> idleTest = tarefasEmEsperaList.iterator(); idleTest.hasNext(); )
			{
				TarefaComSemaforoOcorrencia task = idleTest.next();
				if(task.getChegada() <= tempoAtual)
				{
					nonIdle = true; break;
				}
			}
			if(nonIdle)
			{
				int i = 0;
				TarefaComSemaforoOcorrencia tarefaExecutando = tarefasEmEsperaList.get(0);
				
				// The list is sorted by priority, so the first entry that has arrived and is not
				// blocked is the one that runs. nonIdle only guarantees that some entry has
				// arrived.
				while(tarefaExecutando.getChegada() > tempoAtual || tarefaExecutando.isBlocked())
				{
					i++;
					tarefaExecutando = tarefasEmEsperaList.get(i);
				}
				tarefasEmEsperaList.remove(i);
				if(tarefaExecutando.isJaExecutou())
				{
					saidaDoEscalonamento += "Time " + tempoAtual + ": Task " + tarefaExecutando.getNome() + " restarts its execution\n";
					System.out.println("Tar " + tarefaExecutando.getNome() + "Pri " + tarefaExecutando.getPrioridade() + tarefaExecutando.getPrioridadeHerdada());

				}
				else
				{
					saidaDoEscalonamento += "Time " + tempoAtual + ": Task " + tarefaExecutando.getNome() + " starts its execution\n";
				}
						
				tarefaComparacao = new TarefaParaComparacao();
				
				// Statistics are recorded only for occurrences that arrive within the generation
				// limit.
				if(tarefaExecutando.getChegada() <= limiteDeGeracao){
					addTempoInicioExecucao(tempoAtual, tarefaExecutando.getNome());
					tarefaComparacao.setChegada(tempoAtual);
					tarefaComparacao.setNome(tarefaExecutando.getNome());
				}
				if(tarefaExecutando.getTemSemaforo() || (!(tempoAtual + tarefaExecutando.getCarga() <= proximoTempo)))
				{
					
					// Event codes: 0 finishes the task, 1 enters a critical region, 2 leaves a
					// critical region, 3 is preemption by an arriving occurrence.
					int eventType = 0;
					// Time at which the task would finish its remaining load. For example,
					// tempoAtual 4, carga 3 and cargaUsada 1 give 6. The two loops below can move
					// this to an earlier event.
					float nextTaskAction = tempoAtual + tarefaExecutando.getCarga() - tarefaExecutando.getCargaUsada();
					
					liberou = false;
					
					for(Iterator<EstruturaSemaforo> e = tarefaExecutando.listaSemaforos.iterator(); e.hasNext();)
					{
						EstruturaSemaforo x = e.next();
						
						Semaforo semToBe = procuraSemaforo(x.getNomeSemaforo());
						
						// Semáforo ainda não obtido pela tarefa: o próximo evento pode ser a entrada na região crítica
						if(!tarefaExecutando.getNome().equals(semToBe.getTarefaNoSemaforo()))
						{
							// Entry into the critical region falls IRC minus the load already used
							// after tempoAtual. It only replaces the candidate event when it comes
							// earlier.
							if(nextTaskAction > tempoAtual + x.getIRC() - tarefaExecutando.getCargaUsada())
							{
								nextTaskAction = tempoAtual + x.getIRC() - tarefaExecutando.getCargaUsada();
								eventType = 1;
							}
						}
						
						// Semáforo fechado pela tarefa: o próximo evento pode ser a saída da região crítica
						else if(semaforosFechadosList.contains(semToBe))
						{
							// A held region ends CRC after tempoAtual; its end wins a tie with the task's
							// end, so the semaphore is released.
							if(nextTaskAction >= tempoAtual + x.getCRC())
							{
								nextTaskAction = tempoAtual + x.getCRC();
								eventType = 2;
							}
						}

					}
					
					for(Iterator<TarefaComSemaforoOcorrencia> otherTasks = todasOcorrenciasList.iterator(); otherTasks.hasNext();)
					{
						TarefaComSemaforoOcorrencia taskEv = otherTasks.next();
						// All pending occurrences, in arrival order, so a release after proximoTempo is
						// seen too. The scan stops at the first one that arrives after the
						// chosen event. Occurrences that arrive exactly at nextTaskAction are
						// skipped by the strict comparison.
						if(taskEv.getChegada() > nextTaskAction)
						{
							break;
						}
						else if(!taskEv.isBlocked() && taskEv.getChegada() < nextTaskAction)
						{
							// Only an arrival with a strictly higher priority than the running
							// task's inherited priority can preempt it.
							if(taskEv.getPrioridade() < tarefaExecutando.getPrioridadeHerdada())
							{
								nextTaskAction = taskEv.getChegada();
								eventType = 3;
								
							}
						}						
					}
					switch(eventType)
					{
						case 0:
							addTempoTerminoExecucao(nextTaskAction, tarefaExecutando.getNome());
							terminoTarefa(tarefaExecutando, nextTaskAction, tempoAtual);
							tempoAtual = nextTaskAction;
							tarefaComparacao.setSaida(tempoAtual);
							tarefaComparacao.setCarga(tarefaComparacao.getSaida() - tarefaComparacao.getChegada());
							tarefasEmEsperaList.remove(tarefaExecutando);
							todasOcorrenciasList.remove(tarefaExecutando);
							break;
							
						case 1:
							boolean interrompe = entradaNaRegiaoCritica(tarefaExecutando, tempoAtual, nextTaskAction);
							if(interrompe)
							{
								addTempoInterrupcaoExecucao(nextTaskAction, tarefaExecutando.getNome());
								tempoAtual = nextTaskAction;
								tarefaComparacao.setSaida(tempoAtual);
								tarefaComparacao.setCarga(tarefaComparacao.getSaida() - tarefaComparacao.getChegada());
							}	
							else
								tempoAtual = nextTaskAction;
							break;
						case 2:
							interrompe = saidaRegiaoCritica(tarefaExecutando, tempoAtual, nextTaskAction);
							if(interrompe)
							{
								addTempoInterrupcaoExecucao(nextTaskAction, tarefaExecutando.getNome());
								if(!liberou)
									tempoAtual = nextTaskAction;
								tarefaComparacao.setSaida(tempoAtual);
								tarefaComparacao.setCarga(tarefaComparacao.getSaida() - tarefaComparacao.getChegada());
							}
							
							break;
							
						case 3:
							interrompe = tratarOcorrencia(tarefaExecutando, tempoAtual, nextTaskAction);
							if(interrompe)
							{
								tarefaExecutando.setCargaUsada(tarefaExecutando.getCargaUsada() + nextTaskAction - tempoAtual);
								addTempoInterrupcaoExecucao(nextTaskAction, tarefaExecutando.getNome());
								tempoAtual = nextTaskAction;
								tarefaComparacao.setSaida(tempoAtual);
								tarefaComparacao.setCarga(tarefaComparacao.getSaida() - tarefaComparacao.getChegada());
							}
							
							break;
							
					}
				}
				else
				{
					float nextTaskAction = tempoAtual + tarefaExecutando.getCarga() - tarefaExecutando.getCargaUsada();
					addTempoTerminoExecucao(nextTaskAction, tarefaExecutando.getNome());
					terminoTarefa(tarefaExecutando, nextTaskAction, tempoAtual);
					tarefasEmEsperaList.remove(tarefaExecutando);
					todasOcorrenciasList.remove(tarefaExecutando);
					
					tempoAtual = nextTaskAction;
					tarefaComparacao.setSaida(tempoAtual);
					tarefaComparacao.setCarga(tarefaComparacao.getSaida() - tarefaComparacao.getChegada());
				}
				armazenaEscalonamentoTrocaPrioridade.add(tarefaComparacao);
				
			}
			else{
				// acharProximoTempo returns the last instant when nothing comes later. Idling at
				// that instant ends this recursion without writing the end-of-scheduling output.
				if(proximoTempo == tempoAtual)
				{
					return;
				}
				
				// Idle time is accumulated as slack.
				tempoDeFolgas += proximoTempo - tempoAtual;

				saidaDoEscalonamento += "Time " + tempoAtual + ": Processor idle until " + proximoTempo + "\n";
				tempoAtual = proximoTempo;
				
			}
			// The waiting list is rebuilt from todasOcorrenciasList on every step, so it is
			// cleared before the next call.
			tarefasEmEsperaList.clear();
			escalonar(tempoAtual);
		}		
		else
		{
			saidaDoEscalonamento += "Time " + tempoAtual + ": End of scheduling\n";
			salvarSaida();
			salvarEntrada("Priority Exchange");
		}
	}
	
	
	/** Gera os instantes de chegada de cada ocorrência das tarefas periódicas, de acordo com os períodos das tarefas
	 * 
	 */
	void gerarInstantesDeOcorrenciaDasPeriodicas(){
		TarefaComSemaforo tarefa;
		Iterator<TarefaComSemaforo> iterador = tarefasList.iterator();
		while(iterador.hasNext()){
			tarefa = iterador.next();
			int multiplicador = 0;
			// The bound is inclusive. With arrival 0, period 5 and a limit of 20, occurrences
			// arrive at 0, 5, 10, 15 and 20.
			while(((tarefa.getChegada() + (multiplicador * tarefa.getPeriodo())) <= limiteDeGeracao)){
				TarefaComSemaforoOcorrencia tarefaOcorrencia = new TarefaComSemaforoOcorrencia(tarefa.getNome(), tarefa.getCarga(), tarefa.getPrioridade(), (tarefa.getChegada() + (multiplicador * tarefa.getPeriodo())));
				tarefaOcorrencia.setTemSemaforo(tarefa.getTemSemaforo());
				// Each occurrence gets its own copy, so decrementing IRC and CRC on one occurrence
				// leaves the task and the other occurrences untouched.
				tarefaOcorrencia.setSemaforosUsados(copiaSegura(tarefa.getSemaforosUsados()));
				// The deadline is the arrival plus one period. With arrival 10 and period 5, the
				// deadline is 15.
				tarefaOcorrencia.setDeadline(tarefaOcorrencia.getChegada() + tarefa.getPeriodo());
				tarefa.addNumeroDeOcorrencias();
				// The inherited priority starts equal to the base priority.
				tarefaOcorrencia.setPrioridadeHerdada(tarefa.getPrioridade());
				todasOcorrenciasList.add(tarefaOcorrencia);
				temposDeOcorrenciaSet.add(tarefaOcorrencia.getChegada());
				multiplicador++;		
			}
		}	
	}
	
	/** Gera lista com todas as ocorrências da lista todasOcorrenciasList cuja chegada é até nextTime
	 * 
	 */
	void gerarListaDeEspera(float tempoAtual, float nextTime){
		TarefaComSemaforoOcorrencia tarefa;
		Iterator<TarefaComSemaforoOcorrencia> iterador = todasOcorrenciasList.iterator();
		while(iterador.hasNext()){
			tarefa = iterador.next();
			if(tarefa.getChegada()<=nextTime){
				tarefasEmEsperaList.add(tarefa);
			}
		}	
	}
	
	/** Método que contém todas as atividades necessárias para o término de uma tarefa. 
	 * 
	 * @param tarefaExecutando
	 * @param tempoAtual
	 * @param tempoDeInicio
	 */
	public void terminoTarefa(TarefaComSemaforoOcorrencia tarefaExecutando, float tempoAtual, float tempoDeInicio){
		saidaDoEscalonamento += "Time " + tempoAtual + ": Task " + tarefaExecutando.getNome() + " finishes its execution\n";
		
		if(tarefaExecutando.getChegada() <= limiteDeGeracao){
			verificarDeadline(tempoAtual, tarefaExecutando.getNome(), tarefaExecutando.getChegada());
			
			addTempoEntrega(tempoAtual, tarefaExecutando.getChegada(), tarefaExecutando.getNome());
		}
		
	}
	
	public boolean entradaNaRegiaoCritica(TarefaComSemaforoOcorrencia tarefaExecutando, float tempoAtual, float tempoFinal)
	{
		boolean bloqueado = false;
		float cargaUsadaAntes = tarefaExecutando.getCargaUsada(); // carga usada antes desta fatia
		ArrayList<EstruturaSemaforo> semTempoLista = new ArrayList<EstruturaSemaforo>();
		semTempoLista.addAll(tarefaExecutando.getSemaforosUsados());
		 
		
		for(EstruturaSemaforo x: semTempoLista){
			//Para cada semáforo da lista de semáforos da tarefa executando
			Semaforo aSemaforo = procuraSemaforo(x.getNomeSemaforo());
			boolean semaforoFechado = semaforosFechadosList.contains(aSemaforo);
			// This is an exact float comparison: the region is entered only when the step ends
			// exactly at the IRC point.
			if(tempoFinal - tempoAtual == x.getIRC() - cargaUsadaAntes){
				//Se o tempo de execução até o momento, menos o tempo de execução antes da entrada na região crítica, 
				//for igual ao tempo de execução da região não crítica, então entra na região crítica normalmente
				if(!semaforoFechado){
					//Se o semáforo estiver aberto, então fechá-lo
					//Colocar o semáforo na lista de Fechados
					semaforosFechadosList.add(aSemaforo);
					
					//Atualizar o Tempo Total da Tarefa
					tarefaExecutando.setCargaUsada(cargaUsadaAntes + tempoFinal - tempoAtual);
					
					//Atualizar o Tempo até a região crítica
					x.setIRC(0);
					
					//Atualizar o semáforo
					aSemaforo.bloquearSemaforo(tarefaExecutando.getNome());
										
					
					String motivoBloqueio = "Semaphore call"; 
					salvarSaidaDaTarefa(tarefaExecutando, tempoFinal, tempoAtual, motivoBloqueio);
					bloqueado = true;
				}
				else{
					// The semaphore is held by another task, so the running task blocks on it and
					// leaves the waiting list.
					if(!(tarefaExecutando.getNome().equals(aSemaforo.getTarefaNoSemaforo())))
					{
						//Colocar a tarefa na lista de bloqueadas do semáforo
						tarefaExecutando.setBlocked(true);
						aSemaforo.adicionarTarefaBloqueada(tarefaExecutando);
						
						String motivoBloqueio = " by direct block";
						
						//Atualizar o Tempo Total da Tarefa
						tarefaExecutando.setCargaUsada(cargaUsadaAntes + tempoFinal - tempoAtual);
						
						salvarSaidaDaTarefa(tarefaExecutando, tempoFinal, tempoAtual, motivoBloqueio);
						tarefaComparacao.setSaida(tempoFinal);
						tarefaComparacao.setCarga(tarefaComparacao.getSaida() - tarefaComparacao.getChegada());
						
						//A tarefa bloqueada pelo semáforo sai da lista de espera
						tarefasEmEsperaList.remove(tarefaExecutando);
						
						//o trabalho já liberado da tarefa que detém o semáforo herda a prioridade da tarefa bloqueada, se esta for maior
						ArrayList<TarefaComSemaforoOcorrencia> ocorrenciasT = tarefasEmEsperaList;
						for(Iterator<TarefaComSemaforoOcorrencia> iteradorOcorrencias = ocorrenciasT.iterator(); iteradorOcorrencias.hasNext();)
						{
							
							TarefaComSemaforoOcorrencia tarCSO = iteradorOcorrencias.next();
							
							if(tarCSO.getNome().equals(aSemaforo.getTarefaNoSemaforo()) && tarCSO.getChegada() <= tempoAtual)
								if(tarCSO.getPrioridadeHerdada() > tarefaExecutando.getPrioridade())
									tarCSO.setPrioridadeHerdada(tarefaExecutando.getPrioridade());
						}
						
						bloqueado = true;
						
						if(tarefaExecutando.getTemSemaforo()){
							ArrayList<EstruturaSemaforo> listaSemaforosDaTarefa = tarefaExecutando.getSemaforosUsados();
							for(Iterator<EstruturaSemaforo> iterador = listaSemaforosDaTarefa.iterator(); iterador.hasNext();){
								EstruturaSemaforo estrSem = iterador.next();
								Semaforo aSem = procuraSemaforo(estrSem.getNomeSemaforo());
								// For semaphores the blocked task already holds, the time just run
								// is charged to their CRC, and IRC is set to 0 to mark that the
								// region has been entered.
								if(tarefaExecutando.getNome().equals(aSem.getTarefaNoSemaforo())){
									addTemposInicioExecucaoDaRClist(tarefaExecutando.getNome(), estrSem.getNomeSemaforo(), tempoAtual);
									addTemposTerminoExecucaoDaRClist(tarefaExecutando.getNome(), estrSem.getNomeSemaforo(), tempoFinal);
									estrSem.setCRC(estrSem.getCRC() - (tempoFinal - tempoAtual));
									estrSem.setIRC(0);
								}
																
							}
						}
						
					}
				}
			}
			else if(tempoFinal - tempoAtual >= x.getIRC() - cargaUsadaAntes){
				//Se o tempo de execução até o momento, menos o tempo de execução antes da entrada na região crítica, 
				//for maior do que o tempo de execução da região não crítica, então a tarefa executou até aqui

				x.setCRC(x.getCRC() - (tempoFinal - tempoAtual));
				
				addTemposInicioExecucaoDaRClist(tarefaExecutando.getNome(), x.getNomeSemaforo(), tempoAtual); //add do inicio da execução da região critica 
				addTemposTerminoExecucaoDaRClist(tarefaExecutando.getNome(), x.getNomeSemaforo(), tempoFinal); //add do final da execução da região critica 				
			}
		}
		return bloqueado;
	}
	
	public boolean saidaRegiaoCritica(TarefaComSemaforoOcorrencia tarefaExecutando, float tempoAtual, float tempoFinal)
	{
		boolean interrompe = true;
		float cargaUsadaAntes = tarefaExecutando.getCargaUsada(); // carga usada antes desta fatia
		ArrayList<EstruturaSemaforo> semTempoLista = tarefaExecutando.getSemaforosUsados();	
		
		for(Iterator<EstruturaSemaforo> iterador = semTempoLista.iterator(); iterador.hasNext();){
			EstruturaSemaforo x = iterador.next();
			boolean detem = tarefaExecutando.getNome().equals(procuraSemaforo(x.getNomeSemaforo()).getTarefaNoSemaforo());
			System.out.println("Sem " + x.getNomeSemaforo() + "CRC" + x.getCRC());
			
			// A region the task holds ends exactly at this step's end. The semaphore is freed and the tasks
			// blocked on it return to the waiting list.
			if(x.getCRC() == tempoFinal - tempoAtual && detem)
			{
				Semaforo aSemaforo = procuraSemaforo(x.getNomeSemaforo());
				
				//Atualizar o semáforo
				aSemaforo.liberarSemaforo();
				
				if(aSemaforo.seTemTarefasBloqueadas())
					tarefasEmEsperaList.addAll(aSemaforo.desbloquearTarefas());
				
				//Atualizar a list
				semaforosFechadosList.remove(aSemaforo);
				
				//Atualizar o Tempo Total da Tarefa
				tarefaExecutando.setCargaUsada(cargaUsadaAntes + tempoFinal - tempoAtual);
				
				addTemposInicioExecucaoDaRClist(tarefaExecutando.getNome(), aSemaforo.getNomeSemaforo(), tempoAtual);
				addTemposTerminoExecucaoDaRClist(tarefaExecutando.getNome(), aSemaforo.getNomeSemaforo(), tempoFinal);	
				
				//atualizar a prioridade atual da tarefa executando
				recalcularPrioridadeHerdada(tarefaExecutando);
			
				//remover da lista; o laço segue com os outros semáforos da tarefa
				iterador.remove();
				
				if(verificaSeHaTarefasComMaiorPrioridade(tarefaExecutando))
				{
					String motivoBloqueio = "There are tasks with higher priority in the queue";
					
					salvarSaidaDaTarefa(tarefaExecutando, tempoFinal, tempoAtual, motivoBloqueio);
					
					interrompe = true;
					x.setCRC(x.getCRC() - (tempoFinal - tempoAtual));
					addTemposInicioExecucaoDaRClist(tarefaExecutando.getNome(), x.getNomeSemaforo(), tempoAtual); //add do inicio da execução da região critica 
					addTemposTerminoExecucaoDaRClist(tarefaExecutando.getNome(), x.getNomeSemaforo(), tempoFinal); //add do final da execução da região critica 
					//as outras regiões que a tarefa detém são descontadas pelo próprio laço
				}
		
			}
			else if(detem)
			{
				x.setCRC(x.getCRC() - (tempoFinal - tempoAtual));
				
				addTemposInicioExecucaoDaRClist(tarefaExecutando.getNome(), x.getNomeSemaforo(), tempoAtual); //add do inicio da execução da região critica 
				addTemposTerminoExecucaoDaRClist(tarefaExecutando.getNome(), x.getNomeSemaforo(), tempoFinal); //add do final da execução da região critica 		
				
			}
		
		}
				
		return interrompe;
		
	}
	
	public boolean tratarOcorrencia(TarefaComSemaforoOcorrencia tarefaExecutando, float tempoAtual, float tempoFinal){
		boolean interrompe = false;
		
		ArrayList<TarefaComSemaforoOcorrencia> ocorrenciasT = retornarTarefasDoTempoAtual(tempoFinal);
		//se houver a chegada de uma tarefa, precisa comparar a prioridade da que chegou com a da tarefa executando.
		//se a tarefa que chegou tiver prioridade menor, ela vai para a lista de espera
				
		for(Iterator<TarefaComSemaforoOcorrencia> iteradorOcorrencias = ocorrenciasT.iterator(); iteradorOcorrencias.hasNext();)
		{
			TarefaComSemaforoOcorrencia tarCSO = iteradorOcorrencias.next();
			
			// A larger number means a lower priority, so the arrival only joins the waiting list.
			// Otherwise the running task is interrupted.
			if(tarCSO.getPrioridade() > tarefaExecutando.getPrioridadeHerdada())
			{
				if(!tarefasEmEsperaList.contains(tarCSO))
					tarefasEmEsperaList.add(tarCSO);
				
				
			}
			else if(!interrompe) // several arrivals at this instant interrupt the task once
			{
				//interrompe a tarefa que estava em execução
				String motivoBloqueio = "by task with higher priority";
				salvarSaidaDaTarefa(tarefaExecutando, tempoFinal, tempoAtual, motivoBloqueio);
				tarefaComparacao.setSaida(tempoFinal);
				tarefaComparacao.setCarga(tarefaComparacao.getSaida() - tarefaComparacao.getChegada());
				interrompe = true;
				
				
				//registra a execução nas regiões críticas cujos semáforos a tarefa detém
				if(tarefaExecutando.getTemSemaforo()){
					ArrayList<EstruturaSemaforo> listaSemaforosDaTarefa = tarefaExecutando.getSemaforosUsados();
					for(Iterator<EstruturaSemaforo> iterador = listaSemaforosDaTarefa.iterator(); iterador.hasNext();){
						EstruturaSemaforo estrSem = iterador.next();
						Semaforo aSem = procuraSemaforo(estrSem.getNomeSemaforo());
						if(tarefaExecutando.getNome().equals(aSem.getTarefaNoSemaforo())){
							addTemposInicioExecucaoDaRClist(tarefaExecutando.getNome(), estrSem.getNomeSemaforo(), tempoAtual);
							addTemposTerminoExecucaoDaRClist(tarefaExecutando.getNome(), estrSem.getNomeSemaforo(), tempoFinal);
							estrSem.setCRC(estrSem.getCRC() - (tempoFinal - tempoAtual));
							estrSem.setIRC(0);
						}
										
					}
				}
						
			}
		}
		
		return interrompe;
	}
	
	/**
	 * Retorna todas as tarefas periódicas que contém o tempo parâmetro
	 * @param tempo tempo de chegada procurado.
	 * @return Lista de tarefas periódicas que possuem o tempo de chegada igual ao tempo parâmetro.
	 */
	ArrayList<TarefaComSemaforoOcorrencia> retornarTarefasDoTempoAtual(float tempo){
		ArrayList<TarefaComSemaforoOcorrencia> retorno = new ArrayList<TarefaComSemaforoOcorrencia>();
		
		TarefaComSemaforoOcorrencia tarefa;
		Iterator<TarefaComSemaforoOcorrencia> iterador = todasOcorrenciasList.iterator();
		while(iterador.hasNext()){
			tarefa = iterador.next();
			// Arrivals are matched by exact float equality. The stored instants are reused
			// unchanged, so the equality holds.
			if(tarefa.getChegada() == tempo){
				retorno.add(tarefa);
			}
		}
		
		return retorno;
		
	}
	
	/**
	 * Retorna os instantes de ocorrência maiores que tempoAtual e menores que tempoAtualMaisCarga.
	 * O último instante do vetor nunca é considerado.
	 */
	ArrayList<Float> acharProximosTemposEmIntervalo(float tempoAtual, float tempoAtualMaisCarga){
		ArrayList<Float> tempos = new ArrayList<Float>(2);
		
		// The last element of the vector is never examined, because of the i+1 bound.
		for(int i = 0; temposDeOcorrenciaVetor[i] < tempoAtualMaisCarga && (i+1)<temposDeOcorrenciaVetor.length; i++ ){
			if(temposDeOcorrenciaVetor[i] > tempoAtual)
				tempos.add(temposDeOcorrenciaVetor[i]);
		}
		return tempos;
	}
	
	void addTempoInterrupcaoExecucao(float interrupcao, String nome){
		for (TarefaComSemaforo tarefaTemp: tarefasList) {
			if(tarefaTemp.getNome().equals(nome)){
				tarefaTemp.addTempoInterrupcaoExecucao(interrupcao);
				break;
			}
		}
	}
	
	void addTempoInicioExecucao(float inicio, String nome){
		for (TarefaComSemaforo tarefaTemp: tarefasList) {
			if(tarefaTemp.getNome().equals(nome)){
				tarefaTemp.addTempoInicioExecucao(inicio);
				break;
			}
		}
	}
	
	void addTempoTerminoExecucao(float termino, String nome){
		for (TarefaComSemaforo tarefaTemp: tarefasList) {
			if(tarefaTemp.getNome().equals(nome)){
				tarefaTemp.addTempoTerminoExecucao(termino);
				break;
			}
		}
	}
	
	void addTempoEntrega(float termino, float ocorrencia, String nome){
		for (TarefaComSemaforo tarefaTemp: tarefasList) {
			if(tarefaTemp.getNome().equals(nome)){
				tarefaTemp.addTempoEntregaExecucao(termino - ocorrencia);
				break;
			}
		}
	}
	
	/**
	 * Finds the occurrence by arrival and name. When the deadline is missed, it logs the lateness
	 * and adds a delay count and the delay amount to the matching task.
	 */
	void verificarDeadline(float tempoTermino, String nomeTar, float cheg){
		TarefaComSemaforoOcorrencia ocorrenciaTemp;
		Iterator<TarefaComSemaforoOcorrencia> it = todasOcorrenciasList.iterator();
		
		while(it.hasNext()){
			ocorrenciaTemp = it.next();
			if(ocorrenciaTemp.getChegada() == cheg){
				if(ocorrenciaTemp.getNome().equals(nomeTar)){
					if(tempoTermino > ocorrenciaTemp.getDeadline()){
						saidaDoEscalonamento += " Task " + ocorrenciaTemp.getNome() + " lost its deadline (current time = " + tempoTermino + ", deadline = " + ocorrenciaTemp.getDeadline() + ")\n";;
						TarefaComSemaforo tarefaTemp;
						Iterator<TarefaComSemaforo> iterador = tarefasList.iterator();
						while(iterador.hasNext()){
							tarefaTemp = iterador.next();
							if(ocorrenciaTemp.getNome().equals(tarefaTemp.getNome())){
								tarefaTemp.addNumeroDeAtrasos();
								tarefaTemp.addTempoAtraso(tempoTermino - ocorrenciaTemp.getDeadline());
							}
						}
						return;
					}
				}
			}
		}
	}
	


	/**
	 * Adds the event type to the Mapa at the same instant if that type is not already there. If no
	 * Mapa exists for the instant, a new one is created. A duplicate type is ignored.
	 */
	public void insereEvento(float tempoEvento, int tipoEvento, ArrayList<Mapa> eventosList){
		Iterator<Mapa> iter = eventosList.iterator();
		boolean achouTempo = false;
		while(iter.hasNext()){
			Mapa mapa = iter.next();
			if(mapa.getInstanteEvento() == tempoEvento){
				ArrayList<Integer> liz = mapa.getEventos();
				if(liz.isEmpty() || liz.contains(tipoEvento) == false){
					mapa.put(tipoEvento);
					achouTempo = true;
					break;
				}
				else if(liz.isEmpty()){
					mapa.put(tipoEvento);
					achouTempo = true;
					break;
				}
				else{
					break;
				}
			}
		}
		if(achouTempo == false){
			Mapa mapa = new Mapa(tempoEvento);
			mapa.put(tipoEvento);
			eventosList.add(mapa);
		}
	}
	
	public void addTemposInicioExecucaoDaRClist(String nomeTarefa, String nomeSemaforo, float instante){
		
		for(Iterator<TarefaComSemaforo> iterador = tarefasList.iterator(); iterador.hasNext();){
			TarefaComSemaforo tarCS = iterador.next();
			if(tarCS.getNome().equals(nomeTarefa)){
				ArrayList<RegistroDeExecucaoDaRC> registrosList = tarCS.getRegistroDeExecucaoDaRC();
				for(Iterator<RegistroDeExecucaoDaRC> iteraDoor = registrosList.iterator(); iteraDoor.hasNext();){
					RegistroDeExecucaoDaRC registro = iteraDoor.next();
					if(registro.getNomeSemaforo().equals(nomeSemaforo)){
						registro.addTemposInicioExecucaoDaRClist(instante);
						return;
					}
				}
			}
		}
	}
	
	
	public void addTemposTerminoExecucaoDaRClist(String nomeTarefa, String nomeSemaforo, float instante){
		
		for(Iterator<TarefaComSemaforo> iterador = tarefasList.iterator(); iterador.hasNext();){
			TarefaComSemaforo tarCS = iterador.next();
			if(tarCS.getNome().equals(nomeTarefa)){
				ArrayList<RegistroDeExecucaoDaRC> registrosList = tarCS.getRegistroDeExecucaoDaRC();
				for(Iterator<RegistroDeExecucaoDaRC> iteraDoor = registrosList.iterator(); iteraDoor.hasNext();){
					RegistroDeExecucaoDaRC registro = iteraDoor.next();
					if(registro.getNomeSemaforo().equals(nomeSemaforo)){
						registro.addTemposTerminoExecucaoDaRClist(instante);
						return;
					}
				}
			}
		}
	}
		
	/** Método que verifica se a tarefa em execução possui semáforos e, se tiver, atualiza esses semáforos. 
	 * 
	 * @param tarefaExecutando
	 * @param tempoAtual
	 * @param tempoDeInicio
	 */
	public void atualizarSemaforosUsados(TarefaComSemaforoOcorrencia tarefaExecutando, float tempoAtual, float tempoDeInicio){
		if(tarefaExecutando.getTemSemaforo()){
			ArrayList<EstruturaSemaforo> listaSem = tarefaExecutando.getSemaforosUsados();
			for(Iterator<EstruturaSemaforo> iterador = listaSem.iterator(); iterador.hasNext();){
				EstruturaSemaforo eSem = iterador.next();
				// IRC is reduced by the elapsed time, tempoAtual minus tempoDeInicio.
				eSem.setIRC(eSem.getIRC() - (tempoAtual - tempoDeInicio));
			}
			
		}
	}
	
	/**
	 * Stores a new Semaforo built only from the name. The duplicate check depends on how Semaforo
	 * defines equality.
	 */
	public void inserirSemaforo(Semaforo semaforo){
		if(!listaSemaforos.isEmpty()){
			if(!listaSemaforos.contains(semaforo)){
				listaSemaforos.add(new Semaforo(semaforo.getNomeSemaforo()));
			}
		}
		else{
			listaSemaforos.add(new Semaforo(semaforo.getNomeSemaforo()));
		}
		
	}
	
	public void inserirTarefa(TarefaComSemaforo tar){
		// The period is rounded for the LCM calculation, while the int cast on maiorPeriodo
		// truncates it.
		periodosList.add(Math.round(tar.getPeriodo()));
		maiorPeriodo = (int)Math.max(tar.getPeriodo(), maiorPeriodo);
		tarefasList.add(tar);
	}
	
	public void salvarSaidaDaTarefa(TarefaComSemaforoOcorrencia tarefaExecutando, float tempoAtual, float tempoDeInicio, String motivo){
		saidaDoEscalonamento += "Time " + tempoAtual + ": Task " + tarefaExecutando.getNome() + " is interrupted " + motivo + "\n";;
					
		tarefaExecutando.setJaExecutou();
		
	}
	
	public float getLimiteDeGeracao(){
		return limiteDeGeracao;
	}
	
	/**
	 * Returns the first instant greater than tempoAtual, or the last instant if there is none.
	 * With instants [0, 5, 10], time 5 gives 10 and time 10 also gives 10. The vector must not be
	 * empty.
	 */
	float acharProximoTempo(float tempoAtual){
		int i = 0;
		while(temposDeOcorrenciaVetor[i]<=tempoAtual && (i+1)<temposDeOcorrenciaVetor.length){
			i++;
		}
		return temposDeOcorrenciaVetor[i];
	}
	
	/**
	 * Returns the matching semaphore. With no match it returns the last one examined, and with an
	 * empty list it returns null.
	 */
	public Semaforo procuraSemaforo(String nomeSemaf){
		Semaforo sem = null;
		for(Iterator<Semaforo> it = listaSemaforos.iterator(); it.hasNext(); ){
			sem = it.next();
			if(nomeSemaf.equals(sem.getNomeSemaforo())){
				break;
			}
		}
		return sem;
	}

	public boolean verificaSeHaTarefasComMaiorPrioridade(TarefaComSemaforoOcorrencia tarefaExecutando)
	{
		boolean retorno = false;
		//verifica a lista de espera para saber se há tarefas com maior prioridade
		
		if(!tarefasEmEsperaList.isEmpty())
		{
			for(Iterator<TarefaComSemaforoOcorrencia> iterador = tarefasEmEsperaList.iterator(); iterador.hasNext();)
			{
				TarefaComSemaforoOcorrencia ocorr = iterador.next();
				
				// This compares the waiting tasks against the base priority, not the inherited
				// one.
				if(ocorr.getPrioridade() < tarefaExecutando.getPrioridade())
				{
					retorno = true;
					break;
				}
			}
		}
		
		return retorno;
	}
		
	void salvarSaida(){
		
		try {
			Date data = new Date();
			Format formatter = new SimpleDateFormat("dd-MMM-HH-mm-ss");
			String s = formatter.format(data);
			
			File file = new File("Priority Exchange" + s + ".txt");
			FileWriter writer = new FileWriter(file);
			
			// The final character is left out, which drops the trailing newline. The output always
			// contains at least the newline added in comecar.
			writer.write(saidaDoEscalonamento, 0, (saidaDoEscalonamento.length()-1));
			writer.close();
			
		}
		catch (IOException e) {
			JOptionPane.showMessageDialog(null, "Error saving scheduler's output!", "Error...", JOptionPane.ERROR_MESSAGE);
		}
	}
	
	void salvarEntrada(String alg){
					
		String entrada = "";
		for(Iterator<Semaforo> iterador = listaSemaforos.iterator(); iterador.hasNext();){
			Semaforo sem = iterador.next();
			
			if(iterador.hasNext()){
				entrada +=  sem.getNomeSemaforo()+",";
			}
			else{
				entrada +=  sem.getNomeSemaforo()+"\n";
			}
		}
	
		for(TarefaComSemaforo tar: tarefasList){
			// Tasks named DS and SS are left out of the task lines but still appear in the
			// semaphore usage lines below.
			if(!tar.getNome().equals("DS") && !tar.getNome().equals("SS"))
			{
				entrada += tar.toString() + "\n";
			}
			
		}
		for(Iterator<TarefaComSemaforo> iterador2 = tarefasList.iterator(); iterador2.hasNext();){
			TarefaComSemaforo tarefa = iterador2.next();
			ArrayList<EstruturaSemaforo> lis = tarefa.getSemaforosUsados();
			// A task with no critical section gets no line.
			if(!lis.isEmpty())
				entrada += tarefa.getNome() + ",";
			for (Iterator i = lis.iterator(); i.hasNext();) {
				EstruturaSemaforo estruTemp = (EstruturaSemaforo) i.next();
				entrada += estruTemp.getNomeSemaforo() + "," + estruTemp.getCRC() + "," + estruTemp.getIRC() + "\n";
				if(i.hasNext()){
					entrada += tarefa.getNome() + ",";
				}
			}
		}
		
		try {
			Date data = new Date();
			Format formatter = new SimpleDateFormat("dd-MMM-HH-mm-ss");
			String s = formatter.format(data);
			dataString = s;
						
			File file = new File(alg + s + " INPUT.txt");
			FileWriter writer = new FileWriter(file);
			writer.write(entrada, 0, (entrada.length()-1));
			writer.close();
			
		}
		catch (IOException e) {
			JOptionPane.showMessageDialog(null, "Error saving scheduler's input!", "Error...", JOptionPane.ERROR_MESSAGE);
		}
		
	}
	
	public void imprimirListaDeEventos(ArrayList<Mapa> mapa)
	{
		for(Iterator<Mapa> iterador = mapa.iterator(); iterador.hasNext();)	{
			Mapa mapa1 = iterador.next();
		}
	}
	
	public String getDataString()
	{
		return dataString;
	}
	
	public ArrayList<TarefaComSemaforo> getTarefasList(){
		return tarefasList;
	}
	
	public ArrayList<Tarefa> getTarefasListConvertidas(){
		TarefaComSemaforo tarefaCS;
		ArrayList<Tarefa> tarefasListConvertidas = new ArrayList<Tarefa>();
		
		for(Iterator<TarefaComSemaforo> iterador = tarefasList.iterator(); iterador.hasNext();){
			tarefaCS = iterador.next();
			tarefasListConvertidas.add(tarefaCS.converterParaTarefa());
		}
				
		return tarefasListConvertidas;
	}
	
	/**
	 * Deep-copies name, IRC and CRC into new objects, so changes to the copy never reach the
	 * source entries.
	 */
	public ArrayList<EstruturaSemaforo> copiaSegura(ArrayList<EstruturaSemaforo> fonte){
		ArrayList<EstruturaSemaforo> retorno = new ArrayList<EstruturaSemaforo>();
		for(Iterator<EstruturaSemaforo> iteradorZ = fonte.iterator(); iteradorZ.hasNext();){
			EstruturaSemaforo novoObj = new EstruturaSemaforo();
			EstruturaSemaforo temp = iteradorZ.next();
			
			novoObj.setNomeSemaforo(temp.getNomeSemaforo());
			novoObj.setIRC(temp.getIRC());
			novoObj.setCRC(temp.getCRC());
			retorno.add(novoObj);
			System.out.println("Nome copia = " + novoObj.getNomeSemaforo());
		}
		return retorno;
	}
	
	ArrayList<TarefaParaComparacao> getEscalonamentoComparacao(){
		return armazenaEscalonamentoTrocaPrioridade;
	}
	
	/**
	 * Define o período em que se deve gerar as ocorrências iniciais das Tarefas Periódicas
	 * @return
	 */
	float definirLimiteDeGeracao(){
		
		int MMC = Utilitarios.calcularMMCDosPeriodos(periodosList);
		
		if((MMC > (6 * maiorPeriodo)) || (MMC < (2 * maiorPeriodo))){
			return (4 * maiorPeriodo);
		}
		else{
			return MMC;
		}
	}
	
}
