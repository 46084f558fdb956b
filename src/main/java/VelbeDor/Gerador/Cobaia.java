/*
 * Simulates fixed-priority preemptive scheduling of periodic tasks together with aperiodic jobs
 * that run on the budget of a server task named "SV", and writes a text trace into
 * saidaDoEscalonamento. comecar builds the job set in order: it adds the server as a periodic
 * task, assigns priorities, expands each periodic template into jobs up to a fixed horizon, adds
 * given or randomly drawn aperiodic jobs, and builds the sorted vector of arrival instants.
 * escalonar then moves the clock forward recursively and hands the job at the head of the
 * priority-sorted wait list to executarPeriodica or executarAperiodica. Each SV arrival refills
 * the budget and releases aperiodic jobs suspended for lack of it. Execution slices are kept for
 * comparison, and per-task statistics are recorded on the templates by name.
 */
package VelbeDor.Gerador;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeSet;

import javax.swing.JOptionPane;

public class Cobaia extends MonoPeriodicas {

	/**
	 * Filled only when scheduling ends, with each distinct job still in the suspended list; only
	 * these jobs are checked by verificarDeadlineAposTermino.
	 */
	ArrayList<TarefaAperiodica> aperiodicasQueNaoTerminaram;
	ArrayList<TarefaAperiodica> tarefasAperiodicasList;
	/**
	 * Every aperiodic job, given or drawn, each carrying its absolute deadline (arrival plus
	 * relative deadline); sorted by arrival in comecar.
	 */
	ArrayList<TarefaAperiodica> tarefasAperiodicasOcorrenciasList;
	/**
	 * Aperiodic jobs set aside because the server budget was zero or past its time limit; an SV
	 * arrival moves them all back to the wait list and empties this list.
	 */
	ArrayList<TarefaAperiodica> tarefasAperiodicasSuspendidasList;
	ArrayList<TarefaAperiodica> tarefasAperiodicasJaComOcorrencias;
	/**
	 * Both collections are static, so every instance shares them, and each new instance replaces
	 * them with empty ones.
	 */
	static ArrayList<TarefaBasica> todasOcorrenciasList2;
	static TreeSet<Float> temposDeOcorrenciaSet2;

	/**
	 * The sentinels are replaced by the first inserted task, e.g. a first period of 40 sets both
	 * maiorPeriodo and menorPeriodo to 40.
	 */
	float maiorIntervaloDeChegadas;
	float maiorPeriodo;
	float menorPeriodo;

	/**
	 * cargaDoServidor is the budget per server period; cargaGeralDoServidor is the budget left
	 * now, drained by aperiodic runs and reset to cargaDoServidor at each SV arrival.
	 */
	float cargaDoServidor;
	float periodoDoServidor;
	float cargaGeralDoServidor;
	/**
	 * In the preemption test a larger number beats a smaller one, so the server's value of
	 * periodic count plus one puts it above every periodic task.
	 */
	int prioridadeDoServidor;
	int numeroDeAperiodicasJaComOcorrencias;
	int numeroDeTarefasPeriodicas;
	int numeroDeTarefasPeriodicasExecutadas;

	TarefaPeriodica servidor;
	ArrayList<TarefaBasica> estruturaControle;
	/**
	 * Set at each SV arrival to arrival plus server load, e.g. 200 + 20 = 220; an aperiodic job
	 * cannot start after it nor run past it.
	 */
	float tempoLimiteServidor;

	/**
	 * One entry per execution slice, holding name, start, length run and end; returned by
	 * getEscalonamentoComparacao.
	 */
	ArrayList<TarefaParaComparacao> armazenaEscalonamentoServidorDeferencia;

	public Cobaia() {
		todasOcorrenciasList2 = new ArrayList<TarefaBasica>();
		temposDeOcorrenciaSet2 = new TreeSet<Float>();

		tarefasAperiodicasList = new ArrayList<TarefaAperiodica>();
		tarefasAperiodicasOcorrenciasList = new ArrayList<TarefaAperiodica>();
		tarefasAperiodicasSuspendidasList = new ArrayList<TarefaAperiodica>();
		tarefasAperiodicasJaComOcorrencias = new ArrayList<TarefaAperiodica>();
		estruturaControle = new ArrayList<TarefaBasica>();
		maiorPeriodo = -10000f;
		menorPeriodo = 10000f;
		maiorIntervaloDeChegadas = -10000f;
		armazenaEscalonamentoServidorDeferencia = new ArrayList<TarefaParaComparacao>();
	}

	public void comecar() {
		// The parent's jobs and arrival instants are copied first, so that the server and
		// aperiodic jobs added below join the same sets.
		todasOcorrenciasList2.addAll(todasOcorrenciasList);
		temposDeOcorrenciaSet2.addAll(temposDeOcorrenciaSet);
		System.out.println("O que eu vejo da lista");
		Utilitarios.imprimirLista(tarefasList);
		periodoDoServidor = GerarEscalonadorMono.periodoServidor;
		cargaDoServidor = GerarEscalonadorMono.cargaServidor;
		JOptionPane.showMessageDialog(null, "Using " + cargaDoServidor + " time units as Server's load.");
		if (cargaDoServidor > 0) {
			cargaGeralDoServidor = cargaDoServidor;
			servidor = new TarefaPeriodica("SV", cargaDoServidor, periodoDoServidor, 0);
			// Taken before the server is inserted, so with three periodic tasks the server gets 4,
			// one above the highest periodic priority assigned next.
			prioridadeDoServidor = tarefasList.size() + 1;
			servidor.setPrioridade(prioridadeDoServidor);
			inserirTarefaPeriodica(servidor);
			limiteDeGeracao = definirLimiteDeGeracao();

			// Priorities must be set before the periodic jobs are generated, because each job
			// copies its template's priority when it is created.
			atribuirPrioridadeAsTarefas();
			atribuirPrioridadeAsTarefasAperiodicas();
			System.out.println("");

			Utilitarios.imprimirLista(tarefasList);
			System.out.println("");
			Utilitarios.imprimirLista(tarefasAperiodicasList);
			// The server is in tarefasList at this point, so its jobs are generated too; their
			// arrivals are the instants at which gerarListaDeEspera refills the budget.
			gerarInstantesDeOcorrenciaDasPeriodicas();

			// Random drawing runs only when at least one aperiodic template was inserted without
			// given instants; it then draws from all templates, including those that already have
			// instants.
			if (tarefasAperiodicasList.size() != tarefasAperiodicasJaComOcorrencias.size()) {
				gerarInstantesDeOcorrenciaDasAperiodicas();
			}
			Utilitarios.ordenarListaPorTempo(todasOcorrenciasList2);
			Utilitarios.ordenarListaPorTempo(tarefasAperiodicasOcorrenciasList);
			// Built only after every arrival is known, because acharProximoTempo scans this
			// vector.
			temposDeOcorrenciaVetor = Utilitarios.arrayListParaVetorDeFloat(temposDeOcorrenciaSet2);
			// Aperiodic templates join tarefasList only now: atribuirPrioridadeAsTarefas casts
			// every entry to TarefaPeriodica. Once they are added, the add* statistics helpers,
			// which search tarefasList by name, also find aperiodic tasks.
			tarefasList.addAll(tarefasAperiodicasList);

			Utilitarios.ordenarListaPorPrioridade(tarefasList);
			Utilitarios.imprimirLista(tarefasList);
			Utilitarios.imprimirLista(todasOcorrenciasList2);
			escalonar(0f);
			// The server's template is dropped from the task list once scheduling is over.
			tarefasList.remove(servidor);
			System.out.println(saidaDoEscalonamento);
		} else {
			JOptionPane.showMessageDialog(null,
					"Server's load is ZERO, reduce the number of periodic tasks or their loads", "Error...",
					JOptionPane.ERROR_MESSAGE);
		}
	}

	public void inserirTarefaPeriodica(TarefaPeriodica tarP) {
		maiorPeriodo = Math.max(maiorPeriodo, tarP.getPeriodo());
		menorPeriodo = Math.min(menorPeriodo, tarP.getPeriodo());
		// The period is stored rounded to an int, e.g. 12.6 becomes 13.
		periodosList.add(Math.round(tarP.getPeriodo()));
		tarefasList.add(tarP);
	}

	public void inserirTarefaAperiodica(TarefaAperiodica tarA, float[] ocorrs) {
		maiorIntervaloDeChegadas = Math.max(maiorIntervaloDeChegadas, tarA.getIntervaloMinChegadas());
		tarefasAperiodicasList.add(tarA);
		// With null instants only the template is stored, and its jobs are drawn later in
		// gerarInstantesDeOcorrenciaDasAperiodicas.
		if (ocorrs != null) {
			numeroDeAperiodicasJaComOcorrencias++;
			for (int i = 0; i < ocorrs.length; i++) {
				// Each given instant becomes a job whose deadline is that instant plus the
				// relative deadline, e.g. instant 30 with deadline 10 gives 40.
				TarefaAperiodica tarefaAperiodicaOcorrencia = new TarefaAperiodica(tarA.getNome(), tarA.getCarga(),
						ocorrs[i] + tarA.getDeadline(), tarA.getIntervaloMinChegadas(), ocorrs[i]);
				// Given jobs get priority 10000, while drawn jobs get the server's priority in
				// criarTarefaOcorrencia.
				tarefaAperiodicaOcorrencia.setPrioridade(10000);
				tarefasAperiodicasOcorrenciasList.add(tarefaAperiodicaOcorrencia);
				addNumeroDeOcorrencias(tarefaAperiodicaOcorrencia.getNome());
				addInstanteDeOcorrencias(tarefaAperiodicaOcorrencia.getNome(), ocorrs[i]);
				todasOcorrenciasList2.add(tarefaAperiodicaOcorrencia);
				temposDeOcorrenciaSet2.add(tarefaAperiodicaOcorrencia.getChegada());
			}
			tarefasAperiodicasJaComOcorrencias.add(tarA);
			// If this runs before comecar, the priority is still 0; comecar later sets every
			// template to the server's priority anyway.
			tarA.setPrioridade(prioridadeDoServidor);
		}
	}

	void atribuirPrioridadeAsTarefas() {
		TarefaPeriodica tarTemp;
		Iterator it = tarefasList.iterator();
		// Priorities go down from size minus one in list order, skipping SV: with three periodic
		// tasks and SV in the list, they get 3, 2 and 1, and the server keeps the 4 set in
		// comecar.
		int pri = tarefasList.size() - 1;
		while (it.hasNext()) {
			tarTemp = (TarefaPeriodica) it.next();
			if (tarTemp.getNome().equals("SV"))
				continue;
			tarTemp.setPrioridade(pri);
			pri--;
		}
	}

	/**
	 * Each template yields jobs at arrival + k·period while that is within the horizon. With
	 * arrival 0, period 500 and horizon 1500 this gives 0, 500, 1000 and 1500, four jobs, each
	 * with deadline arrival plus period. The counter counts SV jobs as well.
	 */
	@Override
	void gerarInstantesDeOcorrenciaDasPeriodicas() {
		Iterator iterador = tarefasList.iterator();
		int multiplicador;
		while (iterador.hasNext()) {
			TarefaPeriodica tarefa = (TarefaPeriodica) iterador.next();
			multiplicador = 0;
			while (tarefa.getChegada() + (multiplicador * tarefa.getPeriodo()) <= limiteDeGeracao) {
				TarefaPeriodica tarefaOcorrencia = new TarefaPeriodica(tarefa.getNome(), tarefa.getCarga(),
						tarefa.getPeriodo(), tarefa.getChegada() + (multiplicador * tarefa.getPeriodo()));
				tarefaOcorrencia.setPrioridade(tarefa.getPrioridade());
				tarefa.addNumeroDeOcorrencias();
				tarefaOcorrencia.setDeadline(tarefaOcorrencia.getChegada() + tarefaOcorrencia.getPeriodo());
				todasOcorrenciasList2.add(tarefaOcorrencia);
				temposDeOcorrenciaSet2.add(tarefaOcorrencia.getChegada());
				multiplicador++;
				numeroDeTarefasPeriodicas++;
			}
		}
	}

	void gerarInstantesDeOcorrenciaDasAperiodicas() {
		int indice;
		float cargaTotalAperiodicas = 0;
		boolean continuar = true;
		// cd is the total server budget over the horizon: for a horizon of 1500, period 100 and
		// load 20 it is 15 × 20 = 300, so drawing ends once the drawn load falls between 200 and
		// 1000.
		float cd = (limiteDeGeracao / periodoDoServidor) * cargaDoServidor;
		float sorteioZeroUm;

		while (continuar) {

			// The index is round(r·n − 1) with −1 folded into 0. For n = 3 the value lies in [−1,
			// 2), so index 0 is picked about half the time, index 1 a third and index 2 a sixth.
			// An empty list never gets here, because comecar's size check is then equal.
			indice = Math.round(((float) Math.random()) * tarefasAperiodicasList.size() - 1);

			if (indice == -1) {
				indice = 0;
			}
			cargaTotalAperiodicas += tarefasAperiodicasList.get(indice).getCarga();
			criarTarefaOcorrencia(tarefasAperiodicasList.get(indice));
			// Drawing keeps going at least until the total drawn aperiodic load lies between
			// cd/1.5 and cd/0.3. From then on, each extra draw depends on a coin flip. A total past
			// cd/0.3 never comes back into the band, so drawing stops there.
			if (cd >= 0.3 * cargaTotalAperiodicas && cd <= 1.5 * cargaTotalAperiodicas) {
				sorteioZeroUm = (float) Math.random();
				if (sorteioZeroUm > 0.5) {
					continuar = true;
				} else {
					continuar = false;
				}
			} else if (cd < 0.3 * cargaTotalAperiodicas) {
				continuar = false;
			}
		}
	}

	void criarTarefaOcorrencia(TarefaAperiodica tarefaAperiodica) {
		// The arrival is a whole number from 0 to the horizon; a draw equal to an existing arrival
		// of the same task is repeated, so no task gets two jobs at one instant.
		float cheg = (float) Math.round(Math.random() * limiteDeGeracao);
		while (verificarSeOTempoJaFoiSorteado(cheg, tarefaAperiodica.getNome())) {
			cheg = (float) Math.round(Math.random() * limiteDeGeracao);
		}
		TarefaAperiodica tarefaAperiodicaOcorrencia = new TarefaAperiodica(tarefaAperiodica.getNome(),
				tarefaAperiodica.getCarga(), cheg + tarefaAperiodica.getDeadline(),
				tarefaAperiodica.getIntervaloMinChegadas(), cheg);
		tarefaAperiodicaOcorrencia.setPrioridade(prioridadeDoServidor);
		tarefasAperiodicasOcorrenciasList.add(tarefaAperiodicaOcorrencia);
		addNumeroDeOcorrencias(tarefaAperiodicaOcorrencia.getNome());
		addInstanteDeOcorrencias(tarefaAperiodicaOcorrencia.getNome(), cheg);
		todasOcorrenciasList2.add(tarefaAperiodicaOcorrencia);
		temposDeOcorrenciaSet2.add(tarefaAperiodicaOcorrencia.getChegada());
	}

	boolean verificarSeOTempoJaFoiSorteado(float tempo, String nomeTar) {
		// The duplicate check compares floats exactly, which works because drawn and given
		// arrivals are compared as the same stored values.
		Iterator iterator = todasOcorrenciasList2.iterator();
		TarefaBasica tar;
		while (iterator.hasNext()) {
			tar = (TarefaBasica) iterator.next();
			if (tar.getNome().equals(nomeTar)) {
				if (tar.getChegada() == tempo) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Advances one scheduling step per call and then calls itself with the new time, so each step
	 * adds a stack frame. Scheduling ends when no jobs are left, when the executed periodic job
	 * count reaches the generated count, or when nothing waits and no later arrival exists. On
	 * ending, the suspended aperiodic jobs are copied without repeats and checked for deadlines.
	 */
	@Override
	public void escalonar(float tempoAtual) {
		if (todasOcorrenciasList2.size() < 1
				|| numeroDeTarefasPeriodicasExecutadas == numeroDeTarefasPeriodicas) {
			saidaDoEscalonamento += "Time " + tempoAtual + ": End of scheduling\n";
			aperiodicasQueNaoTerminaram = new ArrayList<TarefaAperiodica>();
			Iterator iterator1 = tarefasAperiodicasSuspendidasList.iterator();
			TarefaAperiodica tar;
			while (iterator1.hasNext()) {
				tar = (TarefaAperiodica) iterator1.next();
				if (!aperiodicasQueNaoTerminaram.contains(tar)) {
					aperiodicasQueNaoTerminaram.add(tar);
				}
			}
			verificarDeadlineAposTermino(tempoAtual);
			// acabar
			return;
		}
		// acharProximoTempo returns the last arrival when none lies ahead, so proximoTempo below
		// tempoAtual means no arrival is left.
		float proximoTempo = acharProximoTempo(tempoAtual);
		gerarListaDeEspera(tempoAtual);
		Utilitarios.ordenarListaPorPrioridade(tarefasEmEsperaList);
		if (tarefasEmEsperaList.size() < 1) {
			if (proximoTempo < tempoAtual) {
				saidaDoEscalonamento += "Time " + tempoAtual + ": End of scheduling\n";
				aperiodicasQueNaoTerminaram = new ArrayList<TarefaAperiodica>();
				Iterator iterator1 = tarefasAperiodicasSuspendidasList.iterator();
				TarefaAperiodica tar;
				while (iterator1.hasNext()) {
					tar = (TarefaAperiodica) iterator1.next();
					if (!aperiodicasQueNaoTerminaram.contains(tar)) {
						aperiodicasQueNaoTerminaram.add(tar);
					}
				}
				verificarDeadlineAposTermino(tempoAtual);
				// acabar
				return;
			} else if (todasOcorrenciasList2.size() <= 0) {
				return;
			}
			// An idle gap counts as slack, e.g. idle from 40 to 100 adds 60.
			tempoDeFolgas += (proximoTempo - tempoAtual);
			saidaDoEscalonamento += "Time " + tempoAtual + ": Processor idle until " + proximoTempo + "\n";
			tempoAtual = proximoTempo;
		} else {
			// The head of the sorted wait list runs; tarefaExecutando is also read by the execute
			// and preemption helpers, which rely on it being the same job passed here.
			tarefaExecutando = tarefasEmEsperaList.get(0);
			if (tarefaExecutando instanceof TarefaAperiodica) {
				tempoAtual = executarAperiodica(tempoAtual, proximoTempo, tarefaExecutando);
			} else if (tarefaExecutando instanceof TarefaPeriodica) {
				tempoAtual = executarPeriodica(tempoAtual, proximoTempo, tarefaExecutando);
			}
		}
		escalonar(tempoAtual);

	}

	/**
	 * Queues only jobs whose arrival equals tempoAtual exactly; jobs arriving while another runs
	 * are queued earlier by verificarSePodeExecutarSemInterromper. An SV job here is not queued:
	 * it refills the budget, sets the server's time limit and releases suspended jobs. It is then
	 * logged in estruturaControle and removed from the job set, so the refill happens once.
	 */
	@Override
	void gerarListaDeEspera(float tempoAtual) {
		Iterator iterador = todasOcorrenciasList2.iterator();
		TarefaBasica tarefa;
		boolean recarregou = false;
		TarefaBasica servidor = null;

		while (iterador.hasNext()) {
			tarefa = (TarefaBasica) iterador.next();
			if (tarefa.getChegada() == tempoAtual) {

				if (tarefa.getNome().equals("SV")) {
					recarregou = true;
					servidor = tarefa;
					cargaGeralDoServidor = cargaDoServidor;
					tempoLimiteServidor = tarefa.getCarga() + tarefa.getChegada();
					System.out.println(tempoLimiteServidor);
					// The refill at time 0 is the initial budget and is not reported.
					if (tempoAtual != 0) {
						saidaDoEscalonamento += "Time " + tempoAtual + ": Server reloaded\n";
					}
					if (tarefasAperiodicasSuspendidasList.size() > 0) {
						tarefasEmEsperaList.addAll(tarefasAperiodicasSuspendidasList);
						tarefasAperiodicasSuspendidasList.clear();
					}
				} else if (!tarefasAperiodicasSuspendidasList.contains(tarefa)) {
					if (!tarefasEmEsperaList.contains(tarefa)) {
						tarefasEmEsperaList.add(tarefa);
					}
				}

			}
		}
		if (recarregou) {
			estruturaControle.add(servidor);
		}
		todasOcorrenciasList2.remove(servidor);

	}

	/**
	 * Returns true when the job ends by proximoTempo or nothing arrives then. Otherwise each job
	 * arriving at proximoTempo is checked: a higher-priority periodic one, or an aperiodic one
	 * while budget remains, makes it return false. An aperiodic arrival with zero budget is
	 * suspended instead. Other arrivals are queued on the way, so on a false return the rest at
	 * that instant are left to gerarListaDeEspera.
	 */
	@Override
	boolean verificarSePodeExecutarSemInterromper(float tempoAtual, float carg, float proximoTempo) {

		boolean retorno;
		ArrayList tarefasNoProximoTempo = new ArrayList<TarefaBasica>();
		if ((tempoAtual + carg) <= proximoTempo) {
			retorno = true;
		} else {
			tarefasNoProximoTempo = retornarTarefasDoTempoAtual(proximoTempo);
			Iterator it = tarefasNoProximoTempo.iterator();
			if (!it.hasNext()) {
				return true;
			}
			while (it.hasNext()) {
				Tarefa tarefaTemp = (Tarefa) it.next();

				// Since the server's priority exceeds every periodic task's, an SV arrival always
				// stops a running periodic job, which lets the refill happen on time.
				if (tarefaExecutando.getPrioridade() < tarefaTemp.getPrioridade()) {
					if (!(tarefaTemp instanceof TarefaAperiodica) || cargaGeralDoServidor != 0) {
						return false;
					} else {
						if (!tarefasAperiodicasSuspendidasList.contains(tarefaTemp)) {
							tarefasAperiodicasSuspendidasList.add((TarefaAperiodica) tarefaTemp);
						}
						continue;
					}
				}
				if (tarefaTemp instanceof TarefaAperiodica) {
					if (cargaGeralDoServidor == 0 && !tarefasAperiodicasSuspendidasList.contains(tarefaTemp)) {
						tarefasAperiodicasSuspendidasList.add((TarefaAperiodica) tarefaTemp);
					} else if (cargaGeralDoServidor > 0 && !tarefasEmEsperaList.contains(tarefaTemp)) {
						tarefasEmEsperaList.add(tarefaTemp);
					}
				} else if (!tarefasEmEsperaList.contains(tarefaTemp) && !tarefaTemp.getNome().equals("SV")) {
					tarefasEmEsperaList.add(tarefaTemp);
				}

				if (tarefaTemp.getNome().equals("SV")) {
					// The arrivals examined are at proximoTempo, so this refill happens only when
					// proximoTempo equals tempoAtual.
					if (tarefaTemp.getChegada() == tempoAtual) {
						cargaGeralDoServidor = cargaDoServidor;
						tarefasEmEsperaList.remove(tarefaTemp);
						todasOcorrenciasList2.remove(tarefaTemp);
						tarefasEmEsperaList.addAll(tarefasAperiodicasSuspendidasList);
						tarefasAperiodicasSuspendidasList.clear();
						if (tempoAtual != 0) {
							saidaDoEscalonamento += "Time " + tempoAtual + ": Server reloaded\n";
						}
					}
				}
			}

			retorno = true;
		}
		return retorno;
	}

	/**
	 * Finds the finished job by name and arrival among the remaining jobs, so the callers run it
	 * before removing the job from todasOcorrenciasList2. A finish strictly after the deadline is
	 * reported, and the lateness is added to every task in tarefasList with that name; SV jobs are
	 * skipped.
	 */
	@Override
	void verificarDeadline(float tempoTermino, String nomeTar, float cheg) {
		Tarefa tarefaTemp;
		Tarefa tarefaTemp2;
		Iterator iterador;
		TarefaBasica tarefaTemp3;
		Iterator it = todasOcorrenciasList2.iterator();
		while (it.hasNext()) {
			tarefaTemp3 = (TarefaBasica) it.next();
			if (tarefaTemp3 instanceof Tarefa) {
				tarefaTemp = (Tarefa) tarefaTemp3;
				if (tarefaTemp.getChegada() == cheg) {
					if (tarefaTemp.getNome().equals(nomeTar)) {
						if (tempoTermino > tarefaTemp.getDeadline()) {
							if (!tarefaTemp.getNome().equals("SV")) {
								saidaDoEscalonamento += "   Task " + tarefaTemp.getNome()
										+ " lost its deadline (current time = " + tempoTermino + ", deadline = "
										+ tarefaTemp.getDeadline() + ")\n";
								iterador = tarefasList.iterator();
								while (iterador.hasNext()) {
									tarefaTemp2 = (Tarefa) iterador.next();
									if (tarefaTemp.getNome().equals(tarefaTemp2.getNome())) {
										tarefaTemp2.addNumeroDeAtrasos();
										tarefaTemp2.addTempoAtraso(tempoTermino - tarefaTemp.getDeadline());
									}
								}
								return;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Here a deadline equal to the end time already counts as missed, and only the first task with
	 * the name gets the delay, e.g. end 1500 and deadline 1450 add 50.
	 */
	void verificarDeadlineAposTermino(float tempoTermino) {
		Iterator it = aperiodicasQueNaoTerminaram.iterator();
		while (it.hasNext()) {
			TarefaBasica tarefaTemp = (TarefaBasica) it.next();
			if (tempoTermino >= tarefaTemp.getDeadline()) {
				if (!tarefaTemp.getNome().equals("SV")) {
					saidaDoEscalonamento += "   Task " + tarefaTemp.getNome()
							+ " lost its deadline (current time = " + tempoTermino + ", deadline = "
							+ tarefaTemp.getDeadline() + ")\n";
					Tarefa tarefaTemp2;
					Iterator iterador = tarefasList.iterator();
					while (iterador.hasNext()) {
						tarefaTemp2 = (Tarefa) iterador.next();
						if (tarefaTemp.getNome().equals(tarefaTemp2.getNome())) {
							tarefaTemp2.addNumeroDeAtrasos();
							tarefaTemp2.addTempoAtraso(tempoTermino - tarefaTemp.getDeadline());
							break;
						}
					}
				}
			}
		}
	}

	@Override
	ArrayList<TarefaBasica> retornarTarefasDoTempoAtual(float tempo) {
		ArrayList<TarefaBasica> retorno = new ArrayList<TarefaBasica>();
		Iterator iterador = todasOcorrenciasList2.iterator();
		TarefaBasica tarefa;
		while (iterador.hasNext()) {
			tarefa = (TarefaBasica) iterador.next();
			if (tarefa.getChegada() == tempo) {
				retorno.add(tarefa);
			}
		}
		return retorno;
	}

	/**
	 * Runs the periodic job from tempoAt either to completion or to the first instant where it is
	 * preempted, and returns the new time. On completion the job is removed and counted as
	 * executed. On interruption its load is cut by the time run and it stays in the wait list with
	 * its remaining load.
	 */
	float executarPeriodica(float tempoAt, float proxTempo, TarefaBasica tarExecutando) {

		if (tarExecutando.isJaExecutou()) {
			saidaDoEscalonamento += "Time " + tempoAt + ": Task " + tarExecutando.getNome()
					+ " restarts its execution\n";
		} else {
			saidaDoEscalonamento += "Time " + tempoAt + ": Task " + tarExecutando.getNome()
					+ " starts its execution\n";
		}
		TarefaParaComparacao tarefaAux;
		tarefaAux = new TarefaParaComparacao();
		tarefaAux.setChegada(tempoAt);
		tarefaAux.setNome(tarExecutando.getNome());

		float tempoDeInicio = tempoAt;
		// Statistics are kept only for jobs arriving within the generation horizon.
		if (tarefaExecutando.getChegada() <= limiteDeGeracao) {
			addTempoInicioExecucao(tempoDeInicio, tarExecutando.getNome());
		}
		boolean podeExecutarCargaCompleta = verificarSePodeExecutarSemInterromper(tempoAt, tarExecutando.getCarga(),
				proxTempo);

		// Mesmo sem interrupcao no proximo tempo, outro instante de ocorrencia dentro
		// do intervalo de execucao da tarefa ainda pode interrompe-la; esses instantes
		// sao procurados no conjunto de instantes de ocorrencia
		if (podeExecutarCargaCompleta) {
			float proxTemp = 0;
			ArrayList proximosTempos = new ArrayList<Float>(2);
			// Even when the first check passes, a later arrival before the job's end may preempt
			// it. If the job starts at 10 with load 30 and a higher-priority job arrives at 35,
			// the loop stops at 35.
			proximosTempos = acharProximosTemposEmIntervalo(proxTempo, tempoAt + tarExecutando.getCarga());

			Iterator it = proximosTempos.iterator();
			while (it.hasNext()) {
				proxTemp = (Float) it.next();
				podeExecutarCargaCompleta = verificarSePodeExecutarSemInterromper(tempoAt, tarExecutando.getCarga(),
						proxTemp);
				if (!podeExecutarCargaCompleta) {
					break;
				}
			}
			// After the loop proxTempo is the last instant checked, or 0 when the search returns
			// nothing; it is only used when the job is interrupted.
			proxTempo = proxTemp;
		}
		if (podeExecutarCargaCompleta) {
			tempoAt = tempoDeInicio + tarExecutando.getCarga();
			saidaDoEscalonamento += "Time " + tempoAt + ": Task " + tarExecutando.getNome()
					+ " finishes its execution\n";
			if (tarefaExecutando.getChegada() <= limiteDeGeracao) {
				addTempoTerminoExecucao(tempoAt, tarExecutando.getNome());
				verificarDeadline(tempoAt, tarExecutando.getNome(), tarExecutando.getChegada());
				addTempoEntrega(tempoAt, tarExecutando.getChegada(), tarExecutando.getNome());
			}
			tarefaAux.setCarga(tarefaExecutando.getCarga());
			tarefaAux.setSaida(tempoAt);
			tarefasEmEsperaList.remove(tarExecutando);
			todasOcorrenciasList2.remove(tarExecutando);
			numeroDeTarefasPeriodicasExecutadas++;
		} else {
			tempoAt = proxTempo;
			saidaDoEscalonamento += "Time " + tempoAt + ": Task " + tarExecutando.getNome()
					+ " is interrupted\n";
			// Remaining work is load minus time run: starting at 10 with load 30 and interrupted
			// at 35 leaves 5.
			tarExecutando.setCarga(tarExecutando.getCarga() - (tempoAt - (tempoDeInicio)));
			tarExecutando.setJaExecutou(true);
			if (tarefaExecutando.getChegada() <= limiteDeGeracao) {
				addTempoInterrupcaoExecucao(tempoAt, tarExecutando.getNome());
			}
			tarefaAux.setCarga(tempoAt - tempoDeInicio);
			tarefaAux.setSaida(tempoAt);
		}
		armazenaEscalonamentoServidorDeferencia.add(tarefaAux);
		return tempoAt;
	}

	/**
	 * Runs an aperiodic job on the server budget and returns the new time. With no budget or past
	 * the server's time limit, the job is suspended and the time is unchanged, so escalonar picks
	 * another job. Otherwise the job finishes, or stops at the time limit, at a preempting
	 * arrival, or when the budget runs out. It is suspended in the first and last of these cases.
	 */
	float executarAperiodica(float tempoAt, float proxTempo, TarefaBasica tarExecutando) {
		if (cargaGeralDoServidor == 0 || tempoAt > tempoLimiteServidor) {
			saidaDoEscalonamento += "Time " + tempoAt + ": Task " + tarExecutando.getNome()
					+ " cannot execute since server's load is depleted\n";
			if (!tarefasAperiodicasSuspendidasList.contains(tarExecutando)) {
				tarefasAperiodicasSuspendidasList.add((TarefaAperiodica) tarExecutando);
			}
			tarefasEmEsperaList.remove(tarExecutando);
			return tempoAt;
		}
		if (tarExecutando.isJaExecutou()) {
			saidaDoEscalonamento += "Time " + tempoAt + ": Task " + tarExecutando.getNome()
					+ " restarts its execution\n";
		} else {
			saidaDoEscalonamento += "Time " + tempoAt + ": Task " + tarExecutando.getNome()
					+ " starts its execution\n";
		}
		float tempoDeInicio = tempoAt;
		saidaDoEscalonamento += "   Server's current load = " + cargaGeralDoServidor + "\n";

		TarefaParaComparacao tarefaAux;
		tarefaAux = new TarefaParaComparacao();
		tarefaAux.setNome(tarExecutando.getNome());
		tarefaAux.setChegada(tempoDeInicio);
		addTempoInicioExecucao(tempoDeInicio, tarExecutando.getNome());
		boolean podeExecutarCargaCompleta = verificarSePodeExecutarSemInterromper(tempoAt, tarExecutando.getCarga(),
				proxTempo);
		// A job is not allowed to run to its end when its load exceeds the budget left or would
		// carry it past the server's time limit.
		if (tarExecutando.getCarga() > cargaGeralDoServidor
				|| tarExecutando.getCarga() + tempoAt > tempoLimiteServidor) {
			podeExecutarCargaCompleta = false;
		}
		// Mesmo sem interrupcao no proximo tempo, outro instante de ocorrencia dentro
		// do intervalo de execucao da tarefa ainda pode interrompe-la.
		if (podeExecutarCargaCompleta) {
			float proxTemp = 0;

			ArrayList proximosTempos = new ArrayList<Float>(2);
			proximosTempos = acharProximosTemposEmIntervalo(proxTempo, tempoAt + tarExecutando.getCarga());

			Iterator it = proximosTempos.iterator();
			while (it.hasNext()) {
				proxTemp = (Float) it.next();
				podeExecutarCargaCompleta = verificarSePodeExecutarSemInterromper(tempoAt, tarExecutando.getCarga(),
						proxTemp);
				if (!podeExecutarCargaCompleta) {
					break;
				}
			}
			proxTempo = proxTemp;
		}
		if (podeExecutarCargaCompleta) {
			// Because of the forced check above, reaching here means the load fits in the budget;
			// the budget drops by the load, e.g. 20 − 15 = 5.
			if (tarExecutando.getCarga() <= cargaGeralDoServidor) {
				cargaGeralDoServidor = cargaGeralDoServidor - tarExecutando.getCarga();
				tempoAt = tempoDeInicio + tarExecutando.getCarga();
				saidaDoEscalonamento += "Time " + tempoAt + ": Task " + tarExecutando.getNome()
						+ " finishes its execution\n";
				tarefaAux.setCarga(tarExecutando.getCarga());
				tarefaAux.setSaida(tempoAt);
				if (tarefaExecutando.getChegada() <= limiteDeGeracao) {
					addTempoTerminoExecucao(tempoAt, tarExecutando.getNome());
					verificarDeadline(tempoAt, tarExecutando.getNome(), tarExecutando.getChegada());
					addTempoEntrega(tempoAt, tarExecutando.getChegada(), tarExecutando.getNome());
				}
				tarefasEmEsperaList.remove(tarExecutando);
				todasOcorrenciasList2.remove(tarExecutando);
				tarefasAperiodicasSuspendidasList.remove(tarExecutando);
			} else {
				// ver esse codigo cuidadosamente
				float tempoDeExecucao = cargaGeralDoServidor;
				cargaGeralDoServidor = 0;
				tempoAt += tempoDeExecucao;
				saidaDoEscalonamento += "Time " + tempoAt + ": Task " + tarExecutando.getNome()
						+ " gets interrupted due to lack of server's load\n";

				tarExecutando.setCarga(tarExecutando.getCarga() - tempoDeExecucao);
				tarExecutando.setJaExecutou(true);
				if (tarefaExecutando.getChegada() <= limiteDeGeracao) {
					addTempoInterrupcaoExecucao(tempoAt, tarExecutando.getNome());
				}

				tarefaAux.setCarga(tempoDeExecucao);
				tarefaAux.setSaida(tempoAt);
				tarExecutando.setPrioridade(tarExecutando.getPrioridade() + 1);
				tarefasAperiodicasSuspendidasList.add((TarefaAperiodica) tarExecutando);
				tarefasEmEsperaList.remove(tarExecutando);
			}
		} else if (tarExecutando.getCarga() + tempoAt > tempoLimiteServidor) {
			tempoAt = tempoLimiteServidor;
			cargaGeralDoServidor = 0;
			System.out.println("Passei aqui");
			tarExecutando.setCarga(tarExecutando.getCarga() - (tempoLimiteServidor - tempoDeInicio));
			tarefaAux.setCarga(tempoAt - tempoDeInicio);
			tarefaAux.setSaida(tempoAt);
			tarExecutando.setJaExecutou(true);
			if (tarefaExecutando.getChegada() <= limiteDeGeracao) {
				addTempoInterrupcaoExecucao(tempoAt, tarExecutando.getNome());
			}
			// Each suspension here raises the job's priority number by one, and a larger number
			// wins in the preemption test.
			tarExecutando.setPrioridade(tarExecutando.getPrioridade() + 1);
			tarefasAperiodicasSuspendidasList.add((TarefaAperiodica) tarExecutando);
			tarefasEmEsperaList.remove(tarExecutando);
		// Past the last arrival proxTempo is not ahead of tempoAt: the job then runs on the budget
		// left, below, so the clock always moves on.
		} else if (proxTempo > tempoAt && proxTempo - tempoAt <= cargaGeralDoServidor) {
			// Stopped at the next arrival with budget left. With budget 20, start 100 and arrival
			// 108, the budget becomes 12, and a load of 15 leaves 7; the job stays in the wait
			// list.
			cargaGeralDoServidor = cargaGeralDoServidor - (proxTempo - tempoDeInicio);
			tempoAt = proxTempo;

			saidaDoEscalonamento += "Time " + tempoAt + ": Task " + tarExecutando.getNome()
					+ " gets interrupted\n";
			tarExecutando.setCarga(tarExecutando.getCarga() - (tempoAt - tempoDeInicio));
			tarefaAux.setCarga(tempoAt - tempoDeInicio);
			tarefaAux.setSaida(tempoAt);
			tarExecutando.setJaExecutou(true);
			if (tarefaExecutando.getChegada() <= limiteDeGeracao) {
				addTempoInterrupcaoExecucao(tempoAt, tarExecutando.getNome());
			}
		} else {
			// The budget is used up before the next arrival. With budget 6 at time 100, the job
			// runs to 106, the budget goes to 0 and the job is suspended until the next refill.
			tempoAt += cargaGeralDoServidor;
			cargaGeralDoServidor = 0;
			saidaDoEscalonamento += "Time " + tempoAt + ": Task " + tarExecutando.getNome()
					+ " gets interrupted due to lack of server's load\n";
			tarExecutando.setCarga(tarExecutando.getCarga() - (tempoAt - tempoDeInicio));
			tarefaAux.setCarga(tempoAt - tempoDeInicio);
			tarefaAux.setSaida(tempoAt);
			tarExecutando.setJaExecutou(true);
			if (tarefaExecutando.getChegada() <= limiteDeGeracao) {
				addTempoInterrupcaoExecucao(tempoAt, tarExecutando.getNome());
			}
			tarExecutando.setPrioridade(tarExecutando.getPrioridade() + 1);

			tarefasAperiodicasSuspendidasList.add((TarefaAperiodica) tarExecutando);
			tarefasEmEsperaList.remove(tarExecutando);
		}
		saidaDoEscalonamento += "   Server's current load = " + cargaGeralDoServidor + "\n";

		armazenaEscalonamentoServidorDeferencia.add(tarefaAux);
		return tempoAt;

	}

	/**
	 * Incrementa o numero de ocorrencias da tarefa aperiodica adequada (por meio
	 * do nome)
	 *
	 * @param nome
	 *            o nome da tarefa em questao
	 */
	void addNumeroDeOcorrencias(String nome) {
		Tarefa tarefaTemp;
		// Only the first template with a matching name is updated.
		Iterator it = tarefasAperiodicasList.iterator();
		while (it.hasNext()) {
			tarefaTemp = (Tarefa) it.next();
			if (tarefaTemp.getNome().equals(nome)) {
				tarefaTemp.addNumeroDeOcorrencias();
				break;
			}
		}
	}

	/**
	 * Adiciona um novo tempo de ocorrencia a tarefa adequada (por meio do nome)
	 *
	 * @param nome
	 *            o nome da tarefa em questao
	 * @param inst
	 *            o tempo de ocorrencia a ser adicionado.
	 */
	void addInstanteDeOcorrencias(String nome, float inst) {
		TarefaAperiodica tarefaTemp;
		Iterator it = tarefasAperiodicasList.iterator();
		while (it.hasNext()) {
			tarefaTemp = (TarefaAperiodica) it.next();
			if (tarefaTemp.getNome().equals(nome)) {
				tarefaTemp.addInstanteDeOcorrencia(inst);
				break;
			}
		}
	}

	@Override
	void addTempoInicioExecucao(float inicio, String nome) {
		Tarefa tarefaTemp;
		Iterator it = tarefasList.iterator();
		while (it.hasNext()) {
			tarefaTemp = (Tarefa) it.next();
			if (tarefaTemp.getNome().equals(nome)) {
				tarefaTemp.addTempoInicioExecucao(inicio);
				break;
			}
		}
	}

	@Override
	void addTempoInterrupcaoExecucao(float interrupcao, String nome) {
		Tarefa tarefaTemp;
		Iterator it = tarefasList.iterator();
		while (it.hasNext()) {
			tarefaTemp = (Tarefa) it.next();
			if (tarefaTemp.getNome().equals(nome)) {
				tarefaTemp.addTempoInterrupcaoExecucao(interrupcao);
				break;
			}
		}
	}

	@Override
	void addTempoTerminoExecucao(float termino, String nome) {
		Tarefa tarefaTemp;
		Iterator it = tarefasList.iterator();
		while (it.hasNext()) {
			tarefaTemp = (Tarefa) it.next();
			if (tarefaTemp.getNome().equals(nome)) {
				tarefaTemp.addTempoTerminoExecucao(termino);
				break;
			}
		}
	}

	@Override
	void addTempoEntrega(float termino, float ocorrencia, String nome) {
		Tarefa tarefaTemp;
		Iterator it = tarefasList.iterator();
		while (it.hasNext()) {
			tarefaTemp = (Tarefa) it.next();
			if (tarefaTemp.getNome().equals(nome)) {
				// The recorded value is response time, finish minus arrival, e.g. 50 − 40 = 10.
				tarefaTemp.addTempoEntregaExecucao(termino - ocorrencia);
				break;
			}
		}
	}

	/**
	 * Linear scan of the ascending arrival vector for the first instant after tempoAtual. If none
	 * is found it returns the last instant: for [0, 100, 200], time 100 gives 200 and time 250
	 * gives 200.
	 */
	@Override
	float acharProximoTempo(float tempoAtual) {
		int i = 0;
		while (temposDeOcorrenciaVetor[i] <= tempoAtual && i + 1 < temposDeOcorrenciaVetor.length) {
			i++;
		}
		return temposDeOcorrenciaVetor[i];
	}

	private void atribuirPrioridadeAsTarefasAperiodicas() {
		TarefaAperiodica tarA;
		Iterator it = tarefasAperiodicasList.iterator();
		while (it.hasNext()) {
			tarA = (TarefaAperiodica) it.next();
			// Every aperiodic template gets the server's priority.
			tarA.setPrioridade(prioridadeDoServidor);
		}
	}

	@Override
	public ArrayList<TarefaParaComparacao> getEscalonamentoComparacao() {
		return armazenaEscalonamentoServidorDeferencia;
	}

	public ArrayList<TarefaAperiodica> retornaOcorrenciasAperiodicas() {
		return tarefasAperiodicasOcorrenciasList;
	}

	/**
	 * Define o limite de tempo ate o qual as ocorrencias das tarefas sao geradas.
	 */
	@Override
	float definirLimiteDeGeracao() {
		// Jobs are generated up to a fixed horizon of 1500 time units.
		return 1500f;
	}
}
