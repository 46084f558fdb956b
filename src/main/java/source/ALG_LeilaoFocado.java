package source;

import java.util.ArrayList;
import java.util.HashMap;

public class ALG_LeilaoFocado extends ALG_Miope {
   
	int indiceTarefaParaMigrar;
	float tempoMinimoDeAlocacao;
	float proximoTempo;
	// Lista de processadores que participam da rodada presente
	ArrayList<Processador> processadoresAtuais = new ArrayList<Processador>();
	// Lista de processadores que não têm tarefas prontas para serem escalonadas na rodada presente
	ArrayList<Processador> processadoresComFolga;
	// Lista de processadores cujas tarefas estão perdendo deadlines e precisam ser migradas
	ArrayList<Processador> processadoresQueTemQueMigrar;
	// Lista de processadores com tarefas para serem escalonadas e que não precisam ser migradas
	ArrayList<Processador> processadoresParaEfetivarEscalonamento;
	// Lista de processadores cujas tarefas não estão perdendo deadlines e, consequentemente, não precisam ser migradas
	ArrayList<Processador> processadoresQueNaoTemQueMigrar = new ArrayList<Processador>();
	// Tabela que associa um processador à tarefa que cada um quer migrar
	HashMap<String, TarefaBasica> procTarMigrar;
	// Processador com maior lance
	Processador processadorComMaiorLance;
	
	public ALG_LeilaoFocado() {
		super();
		processadoresComFolga                 = new ArrayList<Processador>();
		processadoresQueTemQueMigrar          = new ArrayList<Processador>();
		processadoresParaEfetivarEscalonamento= new ArrayList<Processador>();
		procTarMigrar						  = new HashMap<String, TarefaBasica>();
	}

	@Override
	public void comecar() {
		saidaDoEscalonamentoCompleta = "";
		saidasDosEscalonamentos = new String[processadoresList.size()];
		for (int i = 0; i < saidasDosEscalonamentos.length; i++) {
			saidasDosEscalonamentos[i] = "\n";
		}
		// Tasks that arrive after this limit are not reported as missing their deadline, both here
		// and in escalonarTarefa.
		limiteDeGeracao = (5) * getMaiorCarga() * tamanhoDaJanela;
		// Apresenta a saída.
		saidaDoEscalonamentoCompleta += "Processors list and their tasks:\n\n";
		for (Processador proc : processadoresList) {
			gerarInstantesDeOcorrenciaDasAperiodicas(proc);
			ordenarTarefasPorDeadlineRelativo(proc);
			saidaDoEscalonamentoCompleta += proc + "\n";
			saidaDoEscalonamentoCompleta += Utilitarios.imprimirListaString(proc.getTarefasOcorrenciasList(), "   ") + "\n";
			Utilitarios.imprimirLista(proc.getTarefasOcorrenciasList(), "   ");
		}
		// The input is saved before the run, whose migrations add the migrated tasks to the winners.
		salvarEntrada("Focussed Addressing Bidding");
		// Cada rodada considera o tempo de processamento mínimo dentre todos
		// os processadores que ainda não terminaram ou falharam.
		while (numeroDeProcessadoresCompletados < processadoresList.size()) {

			// These large starting values only work as long as every real time stays below them.
			tempoMinimoDeAlocacao = 9999999;
			// Quem assumirá o menor tempo de chegada de uma tarefa entre todos
			// os processadores
			proximoTempo = 100000000;

			processadoresAtuais.clear();
			processadoresComFolga.clear();
			processadoresQueTemQueMigrar.clear();
			processadoresQueNaoTemQueMigrar.clear();
			/*
			 * Obs1: Na primeira passada, apenas os processadores cujos
			 * tempos de alocação forem iguais ao tempo minimo é que
			 * participarão dessa rodada.
			 */
			for (Processador procTemp : processadoresList) {
				// Finished or failed processors are left out of the minimum, so they do not hold
				// the round clock back.
				if (!indiceDosProcessadoresQueFalharamOuTerminaram.contains(processadoresList
						.indexOf(procTemp))) {
					tempoMinimoDeAlocacao = Math.min(tempoMinimoDeAlocacao, procTemp
							.getTempoProcessador());

					if (procTemp.getTarefasOcorrenciasList().size() > 0) {
						float tempoTemp = Math.max(procTemp.getTempoProcessador(),
								procTemp.getTarefasOcorrenciasList().get(0).getChegada());
						proximoTempo = Math.min(proximoTempo, tempoTemp);
					}
				}
			}
			// Adiciona à lista de processadores candidatos ao escalonamento
			// aqueles que realmente têm tempo de alocação igual ao miníno.
			for (Processador procTemp : processadoresList) {
				// Only processors whose clock equals the minimum exactly take part, so a round
				// moves just the processors that are furthest behind.
				if (procTemp.getTempoProcessador() == tempoMinimoDeAlocacao) {
					processadoresAtuais.add(procTemp);
				}
			}

			/*
			 * Os processadores que têm tarefas para serem escalonadas na janela
			 * inicial irão ser analisados para saber a necessidade ou não de
			 * migrar tarefas.
			 */
			for (Processador proc : processadoresAtuais) {
				analisarProcessador(proc, processadoresList.indexOf(proc));
			}
			/*
			 * Escalona a primeira tarefa dos processadores que não
			 * precisam migrar tarefas.
			 */
			for (Processador proc : processadoresQueNaoTemQueMigrar) {
				if (!indiceDosProcessadoresQueFalharamOuTerminaram
						.contains(processadoresList.indexOf(proc))) {
					prepararParaEfetivar(proc, processadoresList.indexOf(proc));
				}
			}
			/*
			 * Os processadores que precisam migrar tarefas as enviam ao
			 * processador que demonstrou o maior lance para colocar a tarefa
			 * a ser migrada em seu escalonamento.
			 */
			for (Processador proc : processadoresQueTemQueMigrar) {
				if (!indiceDosProcessadoresQueFalharamOuTerminaram
						.contains(processadoresList.indexOf(proc))) {
					prepararParaMigrar(proc, processadoresList.indexOf(proc));
				}
			}
			/*
			 *  Nessa rodada serão processados aqueles que estão com folga de processamento
			 */
			tempoMinimoDeAlocacao = 100000000;
			
			for (Processador proc : processadoresComFolga) {
				if (!indiceDosProcessadoresQueFalharamOuTerminaram
						.contains(processadoresList.indexOf(proc))) {
					prepararParaEfetivarComFolga(proc, processadoresList.indexOf(proc));
				}
			}
		}
		
		// Emissão dos relatórios de perdas de deadline
		int indiceProc = -1;
		for (Processador proc : processadoresList) {
			indiceProc++;
			if (proc.getTarefasOcorrenciasList().size() > 0) {
				for (TarefaBasica tar : proc.getTarefasOcorrenciasList()) {
					// A task still pending after the loop counts as lost when its deadline is
					// before the processor's final clock.
					if (tar.getDeadline() < proc.getTempoProcessador() && tar.getChegada() <= limiteDeGeracao) {
						saidasDosEscalonamentos[indiceProc] += 
								"             Task " + tar.getNome() + " lost its deadline (" + tar.getDeadline() + ")\n";
						proc.addPerdaDeDeadline(tar.getNome(), proc.getTempoProcessador(), tar.getDeadline());
					}
				}
			}
		}
		

		/*
		 * Emite todos os escalonamentos, um em seguida do outro
		 */
		for (int e = 0; e < saidasDosEscalonamentos.length; e++) {
			saidaDoEscalonamentoCompleta += "Processor "
					+ processadoresList.get(e).getNome() + " scheduling \n";

			saidaDoEscalonamentoCompleta += saidasDosEscalonamentos[e] + "\n";
		}
		
		salvarSaida("Focussed Addressing Bidding");

	}

	/**
	 * Verifica se o processador proc cumpre ou não os deadlines das tarefas
	 * contidas na janela
	 * 
	 * @param proc
	 *            Processador proc que será verificado o cumprimento dos
	 *            deadlines das tarefas
	 * @param indiceProc
	 *            Indice do processador na lista principal de processadores
	 */
	private void analisarProcessador(Processador proc, int indiceProc) {

		// Lista de tarefas de proc
		ArrayList<TarefaBasica> tarefasOcorrenciasList = proc
				.getTarefasOcorrenciasList();
		// Lista das tarefas que já chegaram para proc
		ArrayList<TarefaBasica> listaDeEspera = new ArrayList<TarefaBasica>();
		for (TarefaBasica tar : tarefasOcorrenciasList) {
			if (tar.getChegada() <= proc.getTempoProcessador()) {
				listaDeEspera.add(tar);
			}
		}
		// A processor with no ready tasks either has finished, when its list is empty, or waits
		// for the slack phase at the end of the round.
		if (listaDeEspera.size() == 0) {
			/*
			 * Significa que o processador não tem tarefas para serem
			 * escalonadas na presente rodada. Ele participará do processamento
			 * abaixo, porém nas fase finais.
			 */
			if (tarefasOcorrenciasList.size() == 0 ) {
				// The processor counts toward completion only once, and the message is written
				// with it, when the index was not yet in the set.
				if (indiceDosProcessadoresQueFalharamOuTerminaram.add(indiceProc)){
					numeroDeProcessadoresCompletados++;
					saidasDosEscalonamentos[indiceProc] += "End of scheduling for processor "
							+ proc.getNome() + "\n";
				}
				
				return;
			}			
			processadoresComFolga.add(proc);
			return;
		}
		
		float tempoAtualTemp = proc.getTempoProcessador();
		
		// Conjunto das tarefas que serão analisadas para o processador 'proc',
		// para não ultrapassar a janela.
		int numeroRealDeTarefasParaProcessar = 0;
		// At most tamanhoDaJanela ready tasks are tested, e.g. 7 ready tasks with a window of 3
		// gives 3.
		if (listaDeEspera.size() < tamanhoDaJanela) {
			numeroRealDeTarefasParaProcessar = listaDeEspera.size();
		} else {
			numeroRealDeTarefasParaProcessar = tamanhoDaJanela;
		}
		// Em um ArrayList podemos fixar a capacidade, para aumentar o
		// desempenho.
		ArrayList<TarefaBasica> tarefasASeremAnalisadasList = new ArrayList<TarefaBasica>(
				numeroRealDeTarefasParaProcessar);
		
		
		for (int i = 0; i < numeroRealDeTarefasParaProcessar; i++) {
			tarefasASeremAnalisadasList.add(listaDeEspera.get(i));
		}

		// The first task may arrive after the clock, so checking starts at the later of the two
		// times.
		tempoAtualTemp = Math.max(tarefasASeremAnalisadasList.get(0).getChegada(),
				tempoAtualTemp);
		
		boolean feasible = verificarSeTodasTarefasCumpremSeusDeadlines(tarefasASeremAnalisadasList,
				tempoAtualTemp);
		
		// A feasible window keeps the processor here; so does a window whose first missing task
		// was already migrated once, which stops a task from being auctioned again.
		// indiceTarefaParaMigrar is only read when the check fails or the migrated flag must be
		// tested, and it holds the index left by the latest failing check.
		if (feasible||tarefasASeremAnalisadasList.get(indiceTarefaParaMigrar).isMigrada()) {		
			processadoresQueNaoTemQueMigrar.add(proc);
		} else {
			procTarMigrar.put(proc.getNome(), 
					tarefasASeremAnalisadasList.get(indiceTarefaParaMigrar));
			processadoresQueTemQueMigrar.add(proc);
		}

	}

	/**
	 * Escalona a primeira tarefa
	 * 
	 * @param proc
	 *            Processador que estão sendo escalonadas
	 * @param indiceProc
	 *            Indice do processador atual na lista principal de processadores
	 */
	private void prepararParaEfetivar(Processador proc, int indiceProc) {

		// Lista de tarefas de proc
		ArrayList<TarefaBasica> tarefasOcorrenciasList = proc
				.getTarefasOcorrenciasList();
		// Lista das tarefas que já chegaram para proc
		ArrayList<TarefaBasica> listaDeEspera = new ArrayList<TarefaBasica>();
		for (TarefaBasica tar : tarefasOcorrenciasList) {
			if (tar.getChegada() <= proc.getTempoProcessador()) {
				listaDeEspera.add(tar);
			}
		}


		float tempoAtualReal = proc.getTempoProcessador();
		// This relies on the processor having at least one ready task. That holds here because the
		// processor was placed on this list when its window was analysed.
		float tempoAtualTemp = Math.max(listaDeEspera.get(0).getChegada(),
				tempoAtualReal);

		escalonarTarefa(listaDeEspera.get(0), proc, tempoAtualTemp, indiceProc);		
	}
	
	/**
	 * Migra a tarefa previamente escolhida do processador proc para o
	 * processador de foco com o maior lance
	 * 
	 * @param proc processador de onde a tarefa deve ser migrada
	 * @param indiceProc Indice do processador na lista principal
	 */
	private void prepararParaMigrar(Processador proc, int indiceProc) {
		TarefaBasica tar = procTarMigrar.get(proc.getNome());
		procTarMigrar.remove(proc.getNome());
		saidasDosEscalonamentos[indiceProc] += " > Attempt to migrate task " + 
				tar.getNome() + " with arrival at " + tar.getChegada() + "\n";
		float maiorLance = calcularMaiorLance(proc.getProcessadorFocoList());
		// The sentinel equals the starting value in calcularMaiorLance, so it means no focus
		// processor produced a bid; the task is only flagged as migrated and stays where it is.
		if(maiorLance==-100000000){
			tar.setMigrada(true);
			return;
		}		
		// processadorComMaiorLance is a field and is not cleared between auctions, so after any
		// earlier auction it can still point to a processor found in that auction.
		if (processadorComMaiorLance != null) {
			tar.setMigrada(true);
			proc.getTarefasOcorrenciasList().remove(tar);
			proc.addNumeroDeTarefasMigradasOut();
			// The relative deadline is deadline minus arrival, so a task that arrives at 10 with
			// deadline 25 is recorded with 15.
			TarefaAperiodica tarApTemp = 
					new TarefaAperiodica(tar.getNome(),
										 tar.getCarga(),
										 tar.getDeadline() - tar.getChegada(), 0, tar.getChegada());
			tarApTemp.setMigrada(true);
			if (!processadorComMaiorLance.containsTarefa(tarApTemp.getNome())) {
				processadorComMaiorLance.addTarefa(tarApTemp);
			}
			processadorComMaiorLance.addNumeroDeTarefasMigradasIn();
			// The same task object moves to the winner, already flagged as migrated, which keeps
			// analisarProcessador from migrating it again.
			processadorComMaiorLance.addTarefaOcorrencia(tar);
			// A finished winner is scheduled again, to run the task it received from this round's time on.
			if (indiceDosProcessadoresQueFalharamOuTerminaram.remove(processadoresList.indexOf(processadorComMaiorLance))) {
				numeroDeProcessadoresCompletados--;
				processadorComMaiorLance.setTempoProcessador(Math.max(processadorComMaiorLance.getTempoProcessador(), proc.getTempoProcessador()));
			}
			processadorComMaiorLance.addNumeroDeOcorrencias(tarApTemp.getNome());
			processadorComMaiorLance.addInstanteDeOcorrencias(tarApTemp.getNome(), tarApTemp.getChegada());
			// The winner's list is re-sorted because every later step takes the first ready task
			// as the next one to run.
			Utilitarios.ordenarListaPorDeadlineRelativo(processadorComMaiorLance.getTarefasOcorrenciasList());
			saidasDosEscalonamentos[indiceProc] += " > Task " + tar.getNome() +
					" migrated to processor " + processadorComMaiorLance.getNome() + "\n";
		}		
	}
	
	/**
	 * Calcula o maior lance do cojunto dos processadores habilitados
	 * @param processadoresHabilitadosList
	 * @return O valor do maior lance
	 */
	private float calcularMaiorLance(ArrayList<Processador> processadoresHabilitadosList) {
		float maiorLance = -100000000;
		for (Processador proc : processadoresHabilitadosList) {
			Float somatorio = null;
			// Lista de tarefas de proc
			ArrayList<TarefaBasica> tarefasOcorrenciasList = proc
					.getTarefasOcorrenciasList();
			// Lista das tarefas que já chegaram para proc
			ArrayList<TarefaBasica> listaDeEspera = new ArrayList<TarefaBasica>();
			for (TarefaBasica tar : tarefasOcorrenciasList) {
				if (tar.getChegada() <= proc.getTempoProcessador()) {
					listaDeEspera.add(tar);
				}
			}
			
			// The bid adds the slack of each ready task, (deadline − arrival) − load; e.g. tasks
			// (0,10,3) and (2,8,4) give 7 + 2 = 9.
			for (TarefaBasica tar : listaDeEspera) {
				if (somatorio==null) {
					somatorio = (tar.getDeadline() - tar.getChegada()) - 
							tar.getCarga();
				} else {
					somatorio += (tar.getDeadline() - tar.getChegada()) - 
							tar.getCarga();
				}
			}
			/*
			 * Sem tarefas prontas, o lance é o tempo de folga do processador
			 */
			if (listaDeEspera.size()==0) {
				somatorio = proc.getTempoDeFolga();
			}
			if (somatorio != null) {
				// Only a strictly higher bid replaces the winner, so on a tie the first processor
				// in the focus list keeps it.
				if (somatorio > maiorLance) {
					processadorComMaiorLance = proc;
					maiorLance = Math.max(maiorLance, somatorio);
				}
			}
		}
		return maiorLance;
	}

	/**
	 * Utilizada para escalonar uma tarefa quando o respectivo processador 
	 * tiver folga, i. e., não tem tarefa para escalonar agora
	 * 
	 * @param proc
	 *            Processador com folga
	 * @param indiceProc
	 *            Indice do prcessador atual na lista principal de processadores
	 */
	private void prepararParaEfetivarComFolga(Processador proc, int indiceProc) {


		// Lista de tarefas de proc
		ArrayList<TarefaBasica> tarefasOcorrenciasList = proc
				.getTarefasOcorrenciasList();
		// Lista das tarefas que já chegaram para proc
		ArrayList<TarefaBasica> listaDeEspera = new ArrayList<TarefaBasica>();
		for (TarefaBasica tar : tarefasOcorrenciasList) {
			if (tar.getChegada() <= proc.getTempoProcessador()) {
				listaDeEspera.add(tar);
			}
		}


		if (listaDeEspera.size() == 0) {
			/*
			 * Significa que o processador não tem tarefas para serem
			 * escalonadas na presente rodada. Assim, seu tempo de alocação
			 * avança para o próximo tempo calculado na rodada.
			 */
			
			proc.addTempoDeFolga(proximoTempo - proc.getTempoProcessador());
			proc.setTempoProcessador(proximoTempo);
			return;
		}
		
		float tempoAtualTemp = Math.max(listaDeEspera.get(0).getChegada(),
				proc.getTempoProcessador());

		escalonarTarefa(listaDeEspera.get(0), proc, tempoAtualTemp, 
				processadoresList.indexOf(proc));		
	}	
	
	/**
	 *  Escalona a tarefa dada parâmetro e faz os ajustes necessários
	 *  
	 * @param tarefaExecutando Tarefa que será escalonada
	 * @param proc Processador da tarefa
	 * @param tempoAtual Tempo atual real de processamento
	 * @param indiceProc Indice do processador na lista principal
	 */
	private void escalonarTarefa(TarefaBasica tarefaExecutando, 
													Processador proc,
													float tempoAtual, 
													int indiceProc){
		
		saidasDosEscalonamentos[indiceProc] += "Time " + tempoAtual + ": Task "
				+ tarefaExecutando.getNome() + " starts its execution" + "\n";

		proc.addTempoInicioExecucao(tempoAtual, tarefaExecutando.getNome());
		tempoAtual += tarefaExecutando.getCarga();

		saidasDosEscalonamentos[indiceProc] += "Time " + tempoAtual + ": Task "
				+ tarefaExecutando.getNome() + " finishes its execution" + "\n";
		// A miss is only recorded for tasks that arrive within the generation limit.
		if (tarefaExecutando.getDeadline() < tempoAtual && tarefaExecutando.getChegada() <= limiteDeGeracao) {
			saidasDosEscalonamentos[indiceProc] += 
					"             Task " + tarefaExecutando.getNome() + " lost its deadline (" + 
					tarefaExecutando.getDeadline() + ")\n";
			proc.addPerdaDeDeadline(tarefaExecutando.getNome(), tempoAtual, tarefaExecutando.getDeadline());
		}
		proc.addTempoTerminoExecucao(tempoAtual, tarefaExecutando.getNome());
		proc.addTempoEntrega(tempoAtual, tarefaExecutando.getChegada(), tarefaExecutando.getNome());
		// The task leaves the list before the clock moves, so an empty list here means the
		// processor is done.
		proc.getTarefasOcorrenciasList().remove(tarefaExecutando);

		proc.setTempoProcessador(tempoAtual);
		proc.addNumeroDeTarefasEfetivamenteExecutadas();

		// Finishing here and in analisarProcessador adds the index to the same set, so each
		// processor is counted once.
		if (proc.getTarefasOcorrenciasList().size() == 0) {
			if (indiceDosProcessadoresQueFalharamOuTerminaram.add(indiceProc)){
				numeroDeProcessadoresCompletados++;
				saidasDosEscalonamentos[indiceProc] += "End of scheduling for processor "
						+ proc.getNome() + "\n";
			}
		}	
		proc.addIndiceDaJanelaAtual();
	}
	
	/**
	 * Guarda em indiceTarefaParaMigrar o índice da primeira tarefa que perde
	 * seu deadline
	 * 
	 * @param tarefas A conjunto de tarefas a ser testado
	 * @param tempoAtualTemp O tempo atual de processamento
	 * @return Indica se todas cumprem ou não seus deadlines
	 */
	private boolean verificarSeTodasTarefasCumpremSeusDeadlines(ArrayList<TarefaBasica> tarefas, float tempoAtualTemp){
		// An empty list returns false, but the callers always pass at least one task.
		boolean retorno = false;
		int indice = -1;
		for (TarefaBasica tar : tarefas) {
			indice++;			
			// A task starts no earlier than its arrival; e.g. clock 4, arrival 6, load 3 and
			// deadline 8 gives 6+3=9 > 8, so the check fails at this index.
			if (!verificarDeadline(Math.max(tempoAtualTemp,tar.getChegada()), tar)) {
				indiceTarefaParaMigrar = indice;
				retorno = false;
				break;				
			}
			// A gap before a later arrival pushes the clock to arrival plus load; otherwise the
			// load is added to the running clock. E.g. clock 5, arrival 7, load 2 gives 9.
			if (tar.getChegada()>tempoAtualTemp) {
				tempoAtualTemp = Math.max(tar.getCarga()+tar.getChegada(), tempoAtualTemp);
			} else {
				tempoAtualTemp+=tar.getCarga();
			}
			retorno = true;
		}
		return retorno;
	}

	/**
	 * Verifica se a tarefa cumpre ou não seu deadline ao iniciar em tempoInicio
	 * 
	 * @param tempoInicio     tempo de início da execução
	 * @param tarefa          tarefa a ser analisada
	 * @return true se a tarefa cumpre seu deadline, false caso contrário
	 */
	private boolean verificarDeadline(float tempoInicio, TarefaBasica tarefa) {
		if ((tempoInicio+tarefa.getCarga()) <= tarefa.getDeadline()) {
			return true;
		}				
		return false;				
	}
	
}
