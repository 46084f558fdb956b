package source;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeSet;

/*
 * Consiste em uma heurística onde existe um leilão de tarefas. Os processadores
 * que possuem os recursos exigidos pela tarefa participam do leilão.
 * A tarefa é sempre alocada ao processador que detém a maior oferta de lance,
 * e o critério de lance adotado é a soma das folgas (deadline - chegada
 *  - carga) das tarefas em espera, ou o tempo de folga do processador quando não há espera. 
 */

public class ALG_Leilao extends ALG_Miope {
	int indiceTarefaParaMigrar;
	 float tempoMinimoDeAlocacao;
	 float proximoTempo;
	 ArrayList<Processador> processadoresAtuais = new ArrayList<Processador>();
	 ArrayList<Processador> processadoresComFolga;
	 ArrayList<Processador> processadoresQueTemQueMigrar;
	 ArrayList<Processador> processadoresParaEfetivarEscalonamento;
	 ArrayList<Processador> processadoresQueNaoTemQueMigrar = new ArrayList<Processador>();
	 HashMap<String,TarefaBasica> procTarMigrar;
	 Processador processadorComMaiorLance;
	
	
	public ALG_Leilao() {
		processadoresComFolga = new ArrayList<Processador>();
		processadoresQueTemQueMigrar = new ArrayList<Processador>();
		processadoresParaEfetivarEscalonamento = new ArrayList<Processador>();
		procTarMigrar = new HashMap<String,TarefaBasica>();
	}
	
	@Override
	public void comecar() {
		saidaDoEscalonamentoCompleta = "";
		saidasDosEscalonamentos = new String[processadoresList.size()];
		for (int i = 0; i<saidasDosEscalonamentos.length; i++){
			saidasDosEscalonamentos[i] = "\n";
			
		}
		// Deadline misses are only counted for tasks whose arrival is within this limit; for
		// example, a largest load of 4 and a window of 3 give a limit of 60.
		limiteDeGeracao = 5f * getMaiorCarga() * tamanhoDaJanela;
		saidaDoEscalonamentoCompleta += "Processors list and their tasks:\n\n";
		for (Processador proc : processadoresList){
			gerarInstantesDeOcorrenciaDasAperiodicas(proc);
			ordenarTarefasPorDeadlineRelativo(proc);
			saidaDoEscalonamentoCompleta += proc + "\n";
			saidaDoEscalonamentoCompleta += Utilitarios.imprimirListaString(proc.getTarefasOcorrenciasList(), "   ") + "\n";
			Utilitarios.imprimirLista(proc.getTarefasOcorrenciasList(), "   ");
		}
		
		
		// The input is saved before the run, whose migrations add the migrated tasks to the winners.
		salvarEntrada("Bidding");
		while (numeroDeProcessadoresCompletados < processadoresList.size()){
			//iterar até os processadores terminarem
			
			tempoMinimoDeAlocacao = 9999999;
			proximoTempo = 100000000;
			processadoresAtuais.clear();
			processadoresComFolga.clear();
			processadoresQueTemQueMigrar.clear();
			processadoresQueNaoTemQueMigrar.clear();
			
			//encontrar o menor tempo de final de execução entre os processadores e o próximo instante de chegada
			float tempoTemp;
			
			for (Processador procTemp : processadoresList){
				if (!indiceDosProcessadoresQueFalharamOuTerminaram.contains(processadoresList.indexOf(procTemp))){
					tempoMinimoDeAlocacao = Math.min(tempoMinimoDeAlocacao, procTemp.getTempoProcessador());
					if (procTemp.getTarefasOcorrenciasList().size() > 0){
						tempoTemp = Math.max(procTemp.getTempoProcessador(), procTemp.getTarefasOcorrenciasList().get(0).getChegada());
						
						proximoTempo = Math.min(proximoTempo, tempoTemp);
					}
				}
			}
		
			//separar os processadores com tempo de execução igual ao tempo mínimo
			for (Processador procTemp : processadoresList){
				// Exact float equality is intended: tempoMinimoDeAlocacao was copied from one of
				// these same values, so every processor tied at the earliest time is handled in
				// this round, finished processors included, which analisarProcessador filters out.
				if (procTemp.getTempoProcessador() == tempoMinimoDeAlocacao){
					processadoresAtuais.add(procTemp);
				}
			}
			
			for(Processador proc : processadoresAtuais){
				analisarProcessador(proc, processadoresList.indexOf(proc));
			}
			
			// Processors whose window is feasible execute first, then migrations run, so a
			// migrated task can only land on a processor after that processor's own choice for
			// this round was already made.
			for(Processador proc : processadoresQueNaoTemQueMigrar){
				if (!indiceDosProcessadoresQueFalharamOuTerminaram.contains(processadoresList.indexOf(proc))){
					prepararParaEfetivar(proc, processadoresList.indexOf(proc));
				}
			}
			
			for(Processador proc : processadoresQueTemQueMigrar){
				if (!indiceDosProcessadoresQueFalharamOuTerminaram.contains(processadoresList.indexOf(proc))){
					prepararParaMigrar(proc, processadoresList.indexOf(proc));
				}
			}
				
			// This reset has no effect on the slack step, which moves idle processors forward to
			// proximoTempo, the earliest pending arrival or processor time among active
			// processors.
			tempoMinimoDeAlocacao = 100000000;
			for(Processador proc : processadoresComFolga){
				if (!indiceDosProcessadoresQueFalharamOuTerminaram.contains(processadoresList.indexOf(proc))){
					prepararParaEfetivarComFolga(proc, processadoresList.indexOf(proc));
				}
			}
		}
		
		//registro das tarefas que perderam deadline
		int indiceProc = -1;
		for (Processador proc : processadoresList){
			indiceProc++;
			if (proc.getTarefasOcorrenciasList().size() > 0){
				for (TarefaBasica tar :  proc.getTarefasOcorrenciasList()){
					// Tasks still left when scheduling ends are counted as lost if their deadline
					// is already behind the processor's final time.
					if (tar.getDeadline() < proc.getTempoProcessador() && tar.getChegada() <= limiteDeGeracao){
						String saidaDoProcessador = saidasDosEscalonamentos[indiceProc];
						saidasDosEscalonamentos[indiceProc] = saidaDoProcessador + 
						"             " + "Task " + tar.getNome() + " lost its deadline (" + tar.getDeadline() + ")\n";
						proc.addPerdaDeDeadline(tar.getNome(), proc.getTempoProcessador(), tar.getDeadline());
					}
				}
			
			}
		}
			
		for (int e = 0; e< saidasDosEscalonamentos.length; e++){
			saidaDoEscalonamentoCompleta += "Scheduling for processor " + processadoresList.get(e).getNome() + "\n";
			saidaDoEscalonamentoCompleta += saidasDosEscalonamentos[e]+"\n";
		}
		
		salvarSaida("Bidding");
		return;
		
	}
	
	private void analisarProcessador(Processador proc, int indiceProc) {
		//pegar tarefas que já chegaram
		ArrayList<TarefaBasica> tarefasOcorrenciasList = proc.getTarefasOcorrenciasList();
		ArrayList<TarefaBasica> listaDeEspera = new ArrayList<TarefaBasica>();
		for(TarefaBasica tar : tarefasOcorrenciasList){
			if (tar.getChegada() <= proc.getTempoProcessador()){
				listaDeEspera.add(tar);
			}
		}
		
		//verificar se a lista de espera está vazia
		if (listaDeEspera.size() == 0 ){
			// A processor with no waiting tasks and no pending tasks has finished; the Set add
			// makes sure it is counted and its end message written only once.
			if (tarefasOcorrenciasList.size() == 0){
				if (indiceDosProcessadoresQueFalharamOuTerminaram.add(indiceProc)){
					numeroDeProcessadoresCompletados++;
					String saidaDoProcessador = saidasDosEscalonamentos[indiceProc];
					saidasDosEscalonamentos[indiceProc] = saidaDoProcessador +
														"End of scheduling for processor " + proc.getNome() + "\n";
				}
				return;
			}
			
			
			
			if (proc.getTarefasOcorrenciasList().size() > 0){
				//adicionar para escalonar, apenas para pegar o tempo de folga
				processadoresComFolga.add(proc);
			}
			return;
			
		}
		
		
		
		float tempoAtualTemp = proc.getTempoProcessador();
		//separar a quantidade de tarefas a ser processadas
		int numeroRealDeTarefasParaProcessar = 0;
		// The analysed window is the first tamanhoDaJanela waiting tasks, kept in the occurrence
		// list's deadline order.
		if (listaDeEspera.size() <tamanhoDaJanela){
			numeroRealDeTarefasParaProcessar = listaDeEspera.size();
		} else {
			numeroRealDeTarefasParaProcessar = tamanhoDaJanela;
		}

		ArrayList<TarefaBasica> tarefasASeremAnalisadasList = new ArrayList<TarefaBasica>(numeroRealDeTarefasParaProcessar);
		for (int i = 0; i<numeroRealDeTarefasParaProcessar; i++){
			tarefasASeremAnalisadasList.add(listaDeEspera.get(i));
		}
		tempoAtualTemp = Math.max(tarefasASeremAnalisadasList.get(0).getChegada(), tempoAtualTemp);
		boolean feasible = verificarSeTodasTarefasCumpremSeusDeadlines(tarefasASeremAnalisadasList, tempoAtualTemp);
		
		// indiceTarefaParaMigrar is only meaningful here because the feasibility check just
		// returned false and set it; when feasible is true the field may hold a stale index from
		// an earlier processor, but the short-circuit keeps it from being read.
		if (!(feasible) && (!tarefasASeremAnalisadasList.get(indiceTarefaParaMigrar).isMigrada())){
			procTarMigrar.put(proc.getNome(),tarefasASeremAnalisadasList.get(indiceTarefaParaMigrar));
			processadoresQueTemQueMigrar.add(proc);
		}else{
			//alocar
			processadoresQueNaoTemQueMigrar.add(proc);
		}
		
	}
	
	private void prepararParaEfetivar(Processador proc, int indiceProc) {
		ArrayList<TarefaBasica> tarefasOcorrenciasList = proc.getTarefasOcorrenciasList();
		ArrayList<TarefaBasica> listaDeEspera = new ArrayList<TarefaBasica>();
		for(TarefaBasica tar : tarefasOcorrenciasList){
			if (tar.getChegada() <= proc.getTempoProcessador()){
				listaDeEspera.add(tar);
			}
		}
		float tempoAtualReal = proc.getTempoProcessador();
		// The waiting list cannot be empty here, because this processor was only queued when
		// analisarProcessador found at least one arrived task.
		float tempoAtualTemp = Math.max(listaDeEspera.get(0).getChegada(), tempoAtualReal);
		escalonarTarefa(listaDeEspera.get(0), proc,  tempoAtualTemp, indiceProc);
		
	}
	
	private void prepararParaMigrar(Processador proc, int indiceProc) {
		TarefaBasica tar = procTarMigrar.get(proc.getNome());
		procTarMigrar.remove(proc.getNome());
		ArrayList<Processador> processadoresHabilitados = new ArrayList<Processador>();
		int indice = -1;
		
		String saidaDoProcessador = saidasDosEscalonamentos[indiceProc];
		saidasDosEscalonamentos[indiceProc] = saidaDoProcessador + 
		" > Attempt to migrate task " + tar.getNome() + " with arrival at " + tar.getChegada() + "\n"; 
		
		for(Processador procTemp : processadoresList){
			indice++;
			if (indice != indiceProc && compararRecursos(tar,procTemp)){
				processadoresHabilitados.add(procTemp);
			}
		}
		indice = 0;
		if (processadoresHabilitados.size() == 0 ){
			saidaDoProcessador = saidasDosEscalonamentos[indiceProc];
			saidasDosEscalonamentos[indiceProc] = saidaDoProcessador + 
			" > Task " + tar.getNome() + " could not migrate: there is no  processor with required resources\n"; 
			
			//impedir que a tarefa tente migrar novamente
			tar.setMigrada(true);
		} else {
			//remanejar
			float maiorLance = calcularMaiorLance(processadoresHabilitados);
			// -100000000 is the starting value of calcularMaiorLance, so this equality means no
			// enabled processor produced a bid; the task is marked migrated so it stops trying
			// again.
			if (maiorLance == -100000000){
				tar.setMigrada(true);
			} else{
				//se existir um lance de maior valor, então alocar a tarefa no processador vencedor
				if (processadorComMaiorLance != null){
					tar.setMigrada(true);
					// The task leaves the source before being added to the winner, and migration
					// only registers it on the winner; it advances no clock but a finished winner's,
					// so it will be picked up there on a later round.
					proc.getTarefasOcorrenciasList().remove(tar);
					proc.addNumeroDeTarefasMigradasOut();
					
					// The relative deadline is rebuilt as deadline minus arrival, so a task with
					// arrival 10 and deadline 25 gets relative deadline 15 and keeps absolute
					// deadline 25 on the new processor.
					TarefaAperiodica tarApTemp = new TarefaAperiodica(tar.getNome(), tar.getCarga(), tar.getDeadline() - tar.getChegada(), 0, tar.getChegada());
					tarApTemp.setMigrada(true);
					
					if (!processadorComMaiorLance.containsTarefa(tarApTemp.getNome())){
						processadorComMaiorLance.addTarefa(tarApTemp);
					}
					processadorComMaiorLance.addNumeroDeTarefasMigradasIn();
					processadorComMaiorLance.addTarefaOcorrencia(tar);
					// A finished winner is scheduled again, to run the task it received from this round's time on.
					if (indiceDosProcessadoresQueFalharamOuTerminaram.remove(processadoresList.indexOf(processadorComMaiorLance))) {
						numeroDeProcessadoresCompletados--;
						processadorComMaiorLance.setTempoProcessador(Math.max(processadorComMaiorLance.getTempoProcessador(), proc.getTempoProcessador()));
					}
					processadorComMaiorLance.addNumeroDeOcorrencias(tarApTemp.getNome());
					processadorComMaiorLance.addInstanteDeOcorrencias(tarApTemp.getNome(), tarApTemp.getChegada());
					// The winner's occurrence list must stay sorted by relative deadline, because
					// the schedulers always take element 0 of the waiting list as the next task.
					Utilitarios.ordenarListaPorDeadlineRelativo(processadorComMaiorLance.getTarefasOcorrenciasList());
					saidaDoProcessador = saidasDosEscalonamentos[indiceProc];
					saidasDosEscalonamentos[indiceProc] = saidaDoProcessador + 
					" > Task " + tar.getNome() + " was migrated to processor " + processadorComMaiorLance.getNome() + "\n"; 
				}
			}
			
		}

	}
	
	private boolean compararRecursos(TarefaBasica tar, Processador procTemp) {
		TreeSet<String> recursosTarefa = tar.getRecursos();
		TreeSet<String> recursosProc = procTemp.getRecursos();
		// A task with no resource set can run on any processor; a processor whose resource set is
		// null would throw here when the task does need resources.
		if (recursosTarefa == null){
			return true;
		}if(recursosProc.containsAll(recursosTarefa)){
			return true;
		}
		return false;
	}

	private float calcularMaiorLance(ArrayList<Processador> processadoresHabilitadosList) {
		float maiorLance = -100000000;
		for (Processador proc : processadoresHabilitadosList){
			Float somatorio = null;
			ArrayList<TarefaBasica> tarefasOcorrenciasList = proc.getTarefasOcorrenciasList();
			ArrayList<TarefaBasica> listaDeEspera = new ArrayList<TarefaBasica>();
			
			for(TarefaBasica tar : tarefasOcorrenciasList){
				if (tar.getChegada() <= proc.getTempoProcessador()){
					listaDeEspera.add(tar);
				}
			}
			
			// The bid is the sum of the slack of all waiting tasks, for example (20-5-3) +
			// (30-10-4) = 12 + 16 = 28; a higher sum wins the auction.
			for(TarefaBasica tar : listaDeEspera){
				if (somatorio == null){
					somatorio = tar.getDeadline() - tar.getChegada() - tar.getCarga();
				}else{
					somatorio += tar.getDeadline() - tar.getChegada() - tar.getCarga();
				}
				
			}
			// With nothing waiting, the processor's own slack time is the bid instead, so an idle
			// processor can still compete.
			if (listaDeEspera.size() == 0){
				somatorio = proc.getTempoDeFolga();
			}
			
			if (somatorio != null){
				// The comparison is strict, so on equal bids the first processor in list order
				// keeps the win.
				if (somatorio > maiorLance){
					processadorComMaiorLance = proc;
					maiorLance = Math.max(maiorLance, somatorio);
				}
			}
			
		}
		return maiorLance;
	}
	
	private void prepararParaEfetivarComFolga(Processador proc, int indiceProc) {
		ArrayList<TarefaBasica> tarefasOcorrenciasList = proc.getTarefasOcorrenciasList();
		ArrayList<TarefaBasica> listaDeEspera = new ArrayList<TarefaBasica>();
		for(TarefaBasica tar : tarefasOcorrenciasList){
			if (tar.getChegada() <= proc.getTempoProcessador()){
				listaDeEspera.add(tar);
			}
		}
			
		if (listaDeEspera.size() == 0){
			//avançar o tempo do processador até o próximo instante de chegada, registrando a folga
			proc.addTempoDeFolga(proximoTempo - proc.getTempoProcessador());
			proc.setTempoProcessador(proximoTempo);
			return;
		}
		float tempoAtualTemp = Math.max(listaDeEspera.get(0).getChegada(), proc.getTempoProcessador());
		escalonarTarefa(listaDeEspera.get(0), proc, tempoAtualTemp, processadoresList.indexOf(proc));
		
	}

	private void escalonarTarefa(TarefaBasica tarefaExecutando, Processador proc, float tempoAtual,int indiceProc) {
		String saidaDoProcessador = saidasDosEscalonamentos[indiceProc];
		saidasDosEscalonamentos[indiceProc] = saidaDoProcessador +
		"Time "+ tempoAtual +": Task " + tarefaExecutando.getNome() + " starts its execution" + "\n";
		//adicionar tempo de inicio de execucao do processador e de inicio de execução da tarefa
		proc.addTempoInicioExecucao(tempoAtual, tarefaExecutando.getNome());
		
		tempoAtual += tarefaExecutando.getCarga();
		
		saidaDoProcessador = saidasDosEscalonamentos[indiceProc];
		saidasDosEscalonamentos[indiceProc] = saidaDoProcessador +
		"Time "+ tempoAtual +": Task " + tarefaExecutando.getNome() + " finishes its execution" + "\n";
		if (tarefaExecutando.getDeadline() < tempoAtual && tarefaExecutando.getChegada() <= limiteDeGeracao){
			saidaDoProcessador = saidasDosEscalonamentos[indiceProc];
			saidasDosEscalonamentos[indiceProc] = saidaDoProcessador +
			"             " + "Task " + tarefaExecutando.getNome() + " lost its deadline (" + tarefaExecutando.getDeadline() + ")\n";
			
			proc.addPerdaDeDeadline(tarefaExecutando.getNome(), tempoAtual, tarefaExecutando.getDeadline());
		}
		//adicionar tempo de término de execução para o processador e o tempo de entrega da tarefa
		proc.addTempoTerminoExecucao(tempoAtual, tarefaExecutando.getNome());
		proc.addTempoEntrega(tempoAtual, tarefaExecutando.getChegada(), tarefaExecutando.getNome());
		//remover a tarefa da lista de tarefas ocorrencias
		proc.getTarefasOcorrenciasList().remove(tarefaExecutando);
		
		//novo tempo do processador
		proc.setTempoProcessador(tempoAtual);
		proc.addNumeroDeTarefasEfetivamenteExecutadas();
		// Emptying the occurrence list finishes the processor; a task migrated in later takes it
		// out of the finished set again.
		if (proc.getTarefasOcorrenciasList().size() == 0){
			if (indiceDosProcessadoresQueFalharamOuTerminaram.add(indiceProc)){
				numeroDeProcessadoresCompletados++;
				saidaDoProcessador = saidasDosEscalonamentos[indiceProc];
				saidasDosEscalonamentos[indiceProc] = saidaDoProcessador +
														"End of scheduling for processor " + proc.getNome() + "\n";
			}
		}
		proc.addIndiceDaJanelaAtual();
	}
	
	private boolean verificarSeTodasTarefasCumpremSeusDeadlines(ArrayList<TarefaBasica> tarefas, float tempoAtualTemp) {
		boolean retorno = false;
		int indice = -1;
		//encontrar a primeira tarefa da janela que perderia seu deadline
		
		for(TarefaBasica tar : tarefas){
			indice++;
			// Each task starts at the later of the running time and its own arrival, and the time
			// advances by its load only when it fits; the first task that would miss its deadline
			// stops the scan and its window index is recorded for migration.
			if (verificarDeadline(Math.max(tempoAtualTemp, tar.getChegada()), tar)){
				
				if (tar.getChegada() > tempoAtualTemp){
					tempoAtualTemp = Math.max(tar.getCarga() + tar.getChegada(), tempoAtualTemp);
				}else{
					tempoAtualTemp = tar.getCarga() + tempoAtualTemp;				
				} 	
			}else{
				indiceTarefaParaMigrar = indice;
				return false;
			}
			retorno = true;
		}
		// An empty window returns false, but analisarProcessador only calls this with at least one
		// task.
		return retorno;
	}
	
	private boolean verificarDeadline(float tempoInicio,  TarefaBasica tarefa){
		if ((tempoInicio + tarefa.getCarga()) <= tarefa.getDeadline()){
			return true;
		}
		
		return false;

	}
}
