/*
 * Simulates non-preemptive scheduling of job occurrences on several processors, moving a job to
 * another processor when the ready jobs in a processor's look-ahead window cannot all meet their
 * deadlines. Each round of the main loop takes the processors whose clocks equal the earliest
 * clock and sorts them into finished, idle, must-migrate and ready-to-run groups. It then runs one
 * job on each ready processor, carries out the migrations, and finally lets idle processors run or
 * jump ahead, in that order. The per-round lists, the finished-processor index set with its
 * counter, and the per-processor logs indexed by list position are shared by all the helper
 * methods.
 */
package VelbeDor.Gerador;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeSet;

import source.GUI_DesktopView;

public class MultiMigracao extends MultiPeriodicas {

	/**
	 * Position, inside the window last checked for feasibility, of the first job that would miss
	 * its deadline; written by verificarSeTodasTarefasCumpremSeusDeadlines and read only right
	 * after an infeasible result.
	 */
	int					indiceTarefaParaMigrar;
	float				tempoMinimoDeAlocacao;
	/**
	 * Earliest moment any active processor can next start work (its clock, or the arrival of its
	 * first pending job if that is later); idle processors jump to it.
	 */
	float				proximoTempo;
	/**
	 * Processors whose clock equals the round's earliest clock; only these are analysed in a
	 * round.
	 */
	ArrayList<Processador>		processadoresAtuais	= new ArrayList<Processador>();
	/**
	 * The idle, must-migrate and must-run groups are filled by analisarProcessador and emptied at
	 * the start of every round.
	 */
	ArrayList<Processador>		processadoresComFolga;
	ArrayList<Processador>		processadoresQueTemQueMigrar;
	ArrayList<Processador>		processadoresParaEfetivarEscalonamento;
	ArrayList<Processador>		processadoresQueNaoTemQueMigrar	= new ArrayList<Processador>();
	/**
	 * Job chosen for migration, keyed by the name of the processor holding it; prepararParaMigrar
	 * removes the entry once it has read it.
	 */
	HashMap<String, TarefaBasica>	procTarMigrar;
	/**
	 * Winner of the last bid computed by calcularMaiorLance; it is not cleared between calls, so
	 * it is only read after a valid highest bid.
	 */
	Processador			processadorComMaiorLance;

	public MultiMigracao ( ) {
		processadoresComFolga = new ArrayList<>();
		processadoresQueTemQueMigrar = new ArrayList<>();
		processadoresParaEfetivarEscalonamento = new ArrayList<>();
		procTarMigrar = new HashMap<>();
	}

	/**
	 * Runs the whole simulation; the processors and window size come from GerarEscalonadorMulti's
	 * static settings, so those must be set before the call.
	 */
	@Override
	public void comecar ( ) {
		setTamanhoDaJanela(GerarEscalonadorMulti.janelaDeMiopia);
		for (Processador proc : GerarEscalonadorMulti.processadoresList) {
			addProcessador(proc);
		}

		/*
		 * More setting up...
		 */
		saidaDoEscalonamentoCompleta = "";
		// One log buffer per processor, in the same order as processadoresList; every helper
		// writes through the processor's index in that list.
		saidasDosEscalonamentos = new String[processadoresList.size()];
		for (int i = 0; i < saidasDosEscalonamentos.length; i++) {
			saidasDosEscalonamentos[i] = "\n";
		}
		// Only jobs arriving at or before this limit are counted as deadline losses; for example a
		// largest load of 4 and a window of 3 give 5 × 4 × 3 = 60.
		limiteDeGeracao = 5.0F * getMaiorCarga() * tamanhoDaJanela;

		// Saida
		saidaDoEscalonamentoCompleta += "Processors list and their tasks:\n\n";
		for (Processador proc : processadoresList) {
			gerarInstantesDeOcorrenciaDasAperiodicas(proc);
			ordenarTarefas(proc);
			saidaDoEscalonamentoCompleta += proc + "\n";
			saidaDoEscalonamentoCompleta += Utilitarios.imprimirListaString(proc.getTarefasOcorrenciasList(), "   ") + "\n";
		}

		/*
		 * Let's distribute jobs among the processors in the Processador list:
		 */
		while (numeroDeProcessadoresCompletados < processadoresList.size()) {
			float tempoTemp = 0;
			// Large starting values act as infinity for the two minimum searches below.
			tempoMinimoDeAlocacao = 9999999;
			proximoTempo = 100000000;
			processadoresAtuais.clear();
			processadoresComFolga.clear();
			processadoresQueTemQueMigrar.clear();
			processadoresQueNaoTemQueMigrar.clear();

			// Encontrar o tempo minimo de alocacao
			for (Processador procTemp : processadoresList) {
				// Only processors not marked finished or failed set the earliest clock and the
				// next start time; e.g. a processor at clock 7 whose first job arrives at 6 offers
				// max(7, 6) = 7.
				if (!indiceDosProcessadoresQueFalharamOuTerminaram.contains(processadoresList.indexOf(procTemp))) {
					tempoMinimoDeAlocacao = Math.min(tempoMinimoDeAlocacao, procTemp.getTempoProcessador());
					if (procTemp.getTarefasOcorrenciasList().size() > 0) {
						tempoTemp = Math.max(procTemp.getTempoProcessador(), procTemp.getTarefasOcorrenciasList().get(0).getChegada());
						proximoTempo = Math.min(proximoTempo, tempoTemp);
					}
				}
			}

			// Criar um vetor com todos os processadores que tem tempoDeAlocacao = tempo de alocacao minimo
			for (Processador procTemp : processadoresList) {
				// This scan also picks up finished processors with the same clock;
				// analisarProcessador tolerates them because re-adding an index already in the
				// finished set returns false and leaves the counter alone.
				if (procTemp.getTempoProcessador() == tempoMinimoDeAlocacao) {
					processadoresAtuais.add(procTemp);
				}
			}

			/*
			 * ANALISAR
			 */
			for (Processador proc : processadoresAtuais) {
				// Analysis only classifies; no clock moves and no job leaves a list until the
				// groups are acted on below.
				analisarProcessador(proc, processadoresList.indexOf(proc));
			}

			/*
			 * PREPARAR PARA EFETIVAR
			 */
			for (Processador proc : processadoresQueNaoTemQueMigrar) {
				// A processor classified as ready still has a ready job here, since nothing has
				// run or migrated yet in this round.
				if (!indiceDosProcessadoresQueFalharamOuTerminaram.contains(processadoresList.indexOf(proc))) {
					prepararParaEfetivar(proc, processadoresList.indexOf(proc));
				}
			}

			/*
			 * PREPARAR PARA MIGRAR
			 */
			for (Processador proc : processadoresQueTemQueMigrar) {
				// Migrations come before the idle step, so an idle processor that wins a job which
				// has already arrived runs it in this same round.
				if (!indiceDosProcessadoresQueFalharamOuTerminaram.contains(processadoresList.indexOf(proc))) {
					prepararParaMigrar(proc, processadoresList.indexOf(proc));
				}
			}

			/*
			 * PREPARAR PARA EFETIVAR COM FOLGA
			 */
			tempoMinimoDeAlocacao = 100000000;
			// Idle processors are served last so they can use jobs migrated to them in this round.
			for (Processador proc : processadoresComFolga) {
				if (!indiceDosProcessadoresQueFalharamOuTerminaram.contains(processadoresList.indexOf(proc))) {
					// Calcular a folga
					prepararParaEfetivarComFolga(proc, processadoresList.indexOf(proc));
				}
			}
		}

		// After the loop, any job still held by a processor whose deadline is earlier than that
		// processor's final clock is logged as lost, if it arrived within the generation limit.
		int indiceProc = -1;
		for (Processador proc : processadoresList) {
			indiceProc++;
			if (proc.getTarefasOcorrenciasList().size() > 0) {
				for (TarefaBasica tar : proc.getTarefasOcorrenciasList()) {
					if (tar.getDeadline() < proc.getTempoProcessador() && tar.getChegada() <= limiteDeGeracao) {
						saidasDosEscalonamentos[indiceProc] += "             Task " + tar.getNome() + " lost its deadline (" + tar.getDeadline() + ")\n";
						proc.addPerdaDeDeadline(tar.getNome(), proc.getTempoProcessador(), tar.getDeadline());
					}
				}
			}
		}

		// Per-processor logs are appended to the full output in list order.
		for (int e = 0; e < saidasDosEscalonamentos.length; e++) {
			saidaDoEscalonamentoCompleta += "Scheduling for processor " + processadoresList.get(e).getNome() + "\n";
			saidaDoEscalonamentoCompleta += saidasDosEscalonamentos[e] + "\n";
		}
		salvarSaida(GerarEscalonadorMulti.nomeEsc);

		// The radio button chooses between a chart of the schedules and a statistics window.
		if (GerarEscalonadorMulti.jRadioButtonPlotarGrafico.isSelected()) {
			GUI_DesktopView
			        .CriarJInternalFrame(new GUI_GraficoMulti2(getProcessadoresList(), (int) getLimiteDeGeracao(), GerarEscalonadorMulti.nomeEsc, this, getDataString()));
		} else {
			GUI_DesktopView.CriarJInternalFrame(new GUI_EstatisticasMulti2(getProcessadoresList(), GerarEscalonadorMulti.nomeEsc, getDataString()));
		}
	}

	/**
	 * Classifies one processor: finished when it holds no jobs, idle when none has arrived by its
	 * clock, must-migrate when its window is infeasible and the failing job has never migrated,
	 * otherwise ready to run.
	 */
	private void analisarProcessador (Processador proc, int indiceProc) {
		ArrayList<TarefaBasica> tarefasOcorrenciasList = proc.getTarefasOcorrenciasList();
		ArrayList<TarefaBasica> listaDeEspera = new ArrayList<>();

		for (TarefaBasica tar : tarefasOcorrenciasList) {
			if (tar.getChegada() <= proc.getTempoProcessador()) {
				listaDeEspera.add(tar);
			}
		}

		if (listaDeEspera.size() == 0) {
			if (tarefasOcorrenciasList.size() == 0) {
				// Adding an index already in the set returns false, so a processor already counted
				// as finished is not counted twice.
				if (indiceDosProcessadoresQueFalharamOuTerminaram.add(indiceProc)) {
					numeroDeProcessadoresCompletados++;
					saidasDosEscalonamentos[indiceProc] += "End of scheduling for processor " + proc.getNome() + "\n";
				}
				return;
			}
			processadoresComFolga.add(proc);
			return;
		}

		float tempoAtualTemp = proc.getTempoProcessador();
		// The window holds the first min(ready count, tamanhoDaJanela) ready jobs in list order;
		// e.g. 5 ready jobs with a window of 3 keep the first 3.
		int numeroRealDeTarefasParaProcessar = 0;

		/*
		 * Criando uma janela deslizante...
		 */
		if (listaDeEspera.size() < tamanhoDaJanela) {
			numeroRealDeTarefasParaProcessar = listaDeEspera.size();
		} else {
			numeroRealDeTarefasParaProcessar = tamanhoDaJanela;
		}

		// Criar Lista de tarefa(s) para ser(em) analisada(s)
		ArrayList<TarefaBasica> tarefasASeremAnalisadasList = new ArrayList<>(numeroRealDeTarefasParaProcessar);
		// Adicionar a(s) tarefa(s) para ser(em) analisada(s) na Lista
		for (int i = 0; i < numeroRealDeTarefasParaProcessar; i++) {
			tarefasASeremAnalisadasList.add(listaDeEspera.get(i));
		}

		/*
		 * Definindo a logica de ordenacao usada para os recursos compartilhados...
		 */
		tarefasASeremAnalisadasList = GerarEscalonadorMulti.novoEsc.ordenaRecurso(tarefasASeremAnalisadasList);

		/*
		 * Ordenar Por Tempo
		 */
		Utilitarios.ordenarListaPorTempo(tarefasASeremAnalisadasList);

		/*
		 * Verificar se deadlines serao cumpridos. Se cumpridos - adicionar no tempoAtualTemp.
		 */
		tempoAtualTemp = Math.max(tarefasASeremAnalisadasList.get(0).getChegada(), tempoAtualTemp);
		// Variavel que verifica se a janela eh possivel!
		boolean feasible = verificarSeTodasTarefasCumpremSeusDeadlines(tarefasASeremAnalisadasList, tempoAtualTemp);
		// A job that has already migrated is never offered again; the processor then runs normally
		// despite the predicted miss, which also stops a job bouncing between processors.
		if (!feasible) {
			if (!tarefasASeremAnalisadasList.get(indiceTarefaParaMigrar).isMigrada()) {

				procTarMigrar.put(proc.getNome(), tarefasASeremAnalisadasList.get(indiceTarefaParaMigrar));
				processadoresQueTemQueMigrar.add(proc);
				return;
			}
		}
		processadoresQueNaoTemQueMigrar.add(proc);

	}

	/**
	 * Runs the first ready job in the processor's own list order, starting at the later of its
	 * arrival and the clock.
	 */
	private void prepararParaEfetivar (Processador proc, int indiceProc) {

		ArrayList<TarefaBasica> tarefasOcorrenciasList = proc.getTarefasOcorrenciasList();
		ArrayList<TarefaBasica> listaDeEspera = new ArrayList<>();

		for (TarefaBasica tar : tarefasOcorrenciasList) {
			if (tar.getChegada() <= proc.getTempoProcessador()) {
				listaDeEspera.add(tar);
			}
		}

		float tempoAtualReal = proc.getTempoProcessador();
		float tempoAtualTemp = Math.max(listaDeEspera.get(0).getChegada(), tempoAtualReal);
		escalonarTarefa(listaDeEspera.get(0), proc, tempoAtualTemp, indiceProc);
	}

	/**
	 * Tries to move the job recorded for this processor to another processor that holds all of the
	 * job's resources, chosen by the highest bid.
	 */
	private void prepararParaMigrar (Processador proc, int indiceProc) {
		TarefaBasica tar = procTarMigrar.get(proc.getNome());
		procTarMigrar.remove(proc.getNome());
		int indice;
		// processador Corrente - processadoresList.indexOf(proc)
		ArrayList<Processador> processadoresHabilitados = new ArrayList<>();
		float maiorLance;

		indice = -1;
		saidasDosEscalonamentos[indiceProc] += " > Attempt to migrate task " + tar.getNome() + " with arrival at " + tar.getChegada() + "\n";
		// Escolher os processadores que possuem os recursos necessarios para a
		// execucao da Tarefa.
		for (Processador procTemp : processadoresList) {
			indice++;
			// The source processor is skipped by its position, so it never bids for its own job.
			if (indice == indiceProc) {
				continue;
			}
			if (compararRecursos(tar, procTemp)) {
				processadoresHabilitados.add(procTemp);
			}
		}

		indice = 0;
		// Se nenhum processador possuir os recursos necessarios...
		if (processadoresHabilitados.size() == 0) {
			saidasDosEscalonamentos[indiceProc] += " > Task " + tar.getNome() + " could not migrate: there is no  processor with required resources\n";
			// Marking the job as migrated even when the move fails makes the next analysis run
			// this processor instead of retrying the move.
			tar.setMigrada(true);
			return;
		}

		// Lance
		maiorLance = calcularMaiorLance(processadoresHabilitados);

		// Nenhum processador habilitado ofereceu um lance valido
		if (maiorLance == -100000000) {
			tar.setMigrada(true);
			return;
		}

		// Alocar a migracao - esteja alocado ou jah falhado...
		if (processadorComMaiorLance != null) {
			tar.setMigrada(true);
			// The job leaves the source without the source's clock advancing; the source is
			// analysed again in the next round.
			proc.getTarefasOcorrenciasList().remove(tar);
			proc.addNumeroDeTarefasMigradasOut();
			// The new aperiodic record carries the relative deadline deadline − arrival (arrival
			// 10 and deadline 25 give 15) and joins the target's task set only if no task of that
			// name is there.
			TarefaAperiodica tarApTemp = new TarefaAperiodica(tar.getNome(), tar.getCarga(), tar.getDeadline() - tar.getChegada(), 0, tar.getChegada());
			tarApTemp.setMigrada(true);

			// Verificar se ja containsTarefa
			if (!processadorComMaiorLance.containsTarefa(tarApTemp.getNome())) {
				processadorComMaiorLance.addTarefa(tarApTemp);
			}

			// Adicionar a tarefa ao processador
			processadorComMaiorLance.addNumeroDeTarefasMigradasIn();
			// The occurrence object itself moves, keeping its absolute arrival and deadline.
			processadorComMaiorLance.addTarefaOcorrencia(tar);
			// A finished winner is scheduled again, to run the task it received from this round's time on.
			if (indiceDosProcessadoresQueFalharamOuTerminaram.remove(processadoresList.indexOf(processadorComMaiorLance))) {
				numeroDeProcessadoresCompletados--;
				processadorComMaiorLance.setTempoProcessador(Math.max(processadorComMaiorLance.getTempoProcessador(), proc.getTempoProcessador()));
			}
			processadorComMaiorLance.addNumeroDeOcorrencias(tarApTemp.getNome());
			processadorComMaiorLance.addInstanteDeOcorrencias(tarApTemp.getNome(), tarApTemp.getChegada());

			// The target's pending jobs are reordered by relative deadline after the insert.
			Utilitarios.ordenarListaPorDeadlineRelativo(processadorComMaiorLance.getTarefasOcorrenciasList());
			saidasDosEscalonamentos[indiceProc] += " > Task " + tar.getNome() + " was migrated to processor " + processadorComMaiorLance.getNome() + "\n";
		}
	}

	/**
	 * A job with no resource set, meaning resource sharing is off, fits any processor; otherwise
	 * the processor must hold every resource the job names.
	 */
	private boolean compararRecursos (TarefaBasica tar, Processador procTemp) {
		TreeSet<String> recursosTarefa = tar.getRecursos();
		TreeSet<String> recursosProc = procTemp.getRecursos();
		// Caso em que o compartilhamento de Recursos eh desabilitado!
		if (recursosTarefa == null) { return true; }

		// Testar se o processador tem os recursos necessarios para a tarefa a ser migrada...
		if (recursosProc.containsAll(recursosTarefa)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Each eligible processor bids the sum, over its ready jobs, of deadline − arrival − load, or
	 * its accumulated slack when none is ready; only a strictly higher bid replaces the leader, so
	 * ties keep the earlier processor. E.g. ready jobs (arrival 5, deadline 20, load 4) and
	 * (arrival 10, deadline 12, load 1) bid 11 + 1 = 12.
	 */
	private float calcularMaiorLance (ArrayList<Processador> processadoresHabilitadosList) {
		float maiorLance = -100000000;
		for (Processador proc : processadoresHabilitadosList) {
			Float somatorio = null;
			ArrayList<TarefaBasica> tarefasOcorrenciasList = proc.getTarefasOcorrenciasList();
			ArrayList<TarefaBasica> listaDeEspera = new ArrayList<>();
			for (TarefaBasica tar : tarefasOcorrenciasList) {
				if (tar.getChegada() <= proc.getTempoProcessador()) {
					listaDeEspera.add(tar);
				}
			}
			for (TarefaBasica tar : listaDeEspera) {
				if (somatorio == null) {
					somatorio = (tar.getDeadline() - tar.getChegada()) - tar.getCarga();
					continue;
				}
				somatorio += (tar.getDeadline() - tar.getChegada()) - tar.getCarga();
			}
			if (listaDeEspera.size() == 0) {
				somatorio = proc.getTempoDeFolga();
			}
			if (somatorio != null) {
				if (somatorio > maiorLance) {
					// Getting the maximum bid
					processadorComMaiorLance = proc;
					maiorLance = Math.max(maiorLance, somatorio);
				}
			}
		}
		return maiorLance;
	}

	/**
	 * Serves a processor that had nothing ready when it was analysed in this round.
	 */
	private void prepararParaEfetivarComFolga (Processador proc, int indiceProc) {
		ArrayList<TarefaBasica> tarefasOcorrenciasList = proc.getTarefasOcorrenciasList();
		ArrayList<TarefaBasica> listaDeEspera = new ArrayList<>();
		float tempoAtualTemp;
		for (TarefaBasica tar : tarefasOcorrenciasList) {
			if (tar.getChegada() <= proc.getTempoProcessador()) {
				listaDeEspera.add(tar);
			}
		}
		// Nothing is ready, so the clock jumps to the earliest upcoming arrival among the active
		// processors, which was computed at the start of this round; the jump is recorded as slack.
		if (listaDeEspera.size() == 0) {
			proc.addTempoDeFolga(proximoTempo - proc.getTempoProcessador());
			proc.setTempoProcessador(proximoTempo);
			return;
		}
		// A ready job here can only be one migrated in earlier this round; it runs now instead of
		// the clock jumping.
		tempoAtualTemp = Math.max(listaDeEspera.get(0).getChegada(), proc.getTempoProcessador());
		escalonarTarefa(listaDeEspera.get(0), proc, tempoAtualTemp, processadoresList.indexOf(proc));
	}

	/**
	 * Runs a job to completion without preemption: it starts at tempoAtual, ends at tempoAtual +
	 * load, and the clock is set to the end. E.g. start 10, load 3 and deadline 12 end at 13,
	 * which is logged as a loss if the arrival is within limiteDeGeracao.
	 */
	private void escalonarTarefa (TarefaBasica tarefaExecutando, Processador proc, float tempoAtual, int indiceProc) {

		saidasDosEscalonamentos[indiceProc] += "Time " + tempoAtual + ": Task " + tarefaExecutando.getNome() + " starts its execution\n";
		proc.addTempoInicioExecucao(tempoAtual, tarefaExecutando.getNome());
		tempoAtual += tarefaExecutando.getCarga();
		saidasDosEscalonamentos[indiceProc] += "Time " + tempoAtual + ": Task " + tarefaExecutando.getNome() + " finishes its execution\n";
		if (tarefaExecutando.getDeadline() < tempoAtual && tarefaExecutando.getChegada() <= limiteDeGeracao) {
			saidasDosEscalonamentos[indiceProc] += "             Task " + tarefaExecutando.getNome() + " lost its deadline (" + tarefaExecutando.getDeadline() + ")\n";
			proc.addPerdaDeDeadline(tarefaExecutando.getNome(), tempoAtual, tarefaExecutando.getDeadline());
		}
		proc.addTempoTerminoExecucao(tempoAtual, tarefaExecutando.getNome());
		proc.addTempoEntrega(tempoAtual, tarefaExecutando.getChegada(), tarefaExecutando.getNome());
		// Removing the job before the size check lets the processor be marked finished as soon as
		// its last job ends.
		proc.getTarefasOcorrenciasList().remove(tarefaExecutando);
		proc.setTempoProcessador(tempoAtual);
		proc.addNumeroDeTarefasEfetivamenteExecutadas();
		if (proc.getTarefasOcorrenciasList().size() == 0) {
			if (indiceDosProcessadoresQueFalharamOuTerminaram.add(indiceProc)) {
				numeroDeProcessadoresCompletados++;
				saidasDosEscalonamentos[indiceProc] += "End of scheduling for processor " + proc.getNome() + "\n";
			}

		}
		proc.addIndiceDaJanelaAtual();
	}

	/**
	 * Testa se todas as tarefas, a partir do tempoAtualTemp, cumprira' seus deadlines...
	 * 
	 * @param tarefas
	 *            Tarefas para serem analisadas
	 * @param tempoAtualTemp
	 *            tempo temporario para comecar a janela...
	 * @return true se todas cumprem seus deadlines; senao false, com indiceTarefaParaMigrar apontando a primeira que falha
	 */
	private boolean verificarSeTodasTarefasCumpremSeusDeadlines (ArrayList<TarefaBasica> tarefas, float tempoAtualTemp) {
		boolean retorno = false;
		int indice = -1;
		for (TarefaBasica tar : tarefas) {
			indice++;
			// Jobs are simulated back to back from the window start; e.g. from 10, job A (arrival
			// 8, load 3, deadline 14) ends at 13, then job B (arrival 9, load 4, deadline 16)
			// would end at 17, so B fails and indiceTarefaParaMigrar becomes 1.
			if (!verificarDeadline(Math.max(tempoAtualTemp, tar.getChegada()), tar)) {
				indiceTarefaParaMigrar = indice;
				retorno = false;
				break;
			}
			// A job arriving after the simulated clock starts at its own arrival, leaving a gap.
			if (tar.getChegada() > tempoAtualTemp) {
				tempoAtualTemp = Math.max(tar.getCarga() + tar.getChegada(), tempoAtualTemp);
			} else {
				tempoAtualTemp = tar.getCarga() + tempoAtualTemp;
			}
			retorno = true;
		}
		// An empty list gives false, since retorno is only set to true after a job passes.
		return retorno;
	}

	/**
	 * Dada uma certa tarefa, verifica se seu deadline sera' cumprido ou nao...
	 * 
	 * @param tempoInicio
	 *            tempo de inicio (tempoAtualTemp)
	 * @param tarefa
	 *            A tarefa...
	 */
	private boolean verificarDeadline (float tempoInicio, TarefaBasica tarefa) {
		// Finishing exactly at the deadline counts as on time.
		if (tempoInicio + tarefa.getCarga() <= tarefa.getDeadline()) {
			return true;
		} else {
			return false;
		}
	}
}
