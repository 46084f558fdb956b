/*
 * Simulates priority-driven single-processor scheduling of periodic tasks together with aperiodic
 * jobs served by a deferrable server named "DS", writing a text trace to saidaDoEscalonamento.
 * inicio first runs MonoPeriodicasBasico on the periodic tasks to measure idle time and sizes the
 * server budget from it. It then adds DS as a periodic task, generates periodic releases and
 * aperiodic occurrences up to a fixed horizon, and calls the recursive escalonar. Each escalonar
 * step gathers arrivals at the current time into the waiting list, dispatches its first entry to
 * executarPeriodica or executarAperiodica, and recurses with the new time. Aperiodic jobs draw on
 * cargaGeralDoServidor; once it is spent they wait in a suspended list until the next DS release
 * refills it. The constructor replaces the static lists, so inserirTarefaAperiodica must be called
 * after construction and before inicio.
 */
package VelbeDor.Gerador;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JOptionPane;

import source.GUI_DesktopView;

public class MonoAperiodicas extends MonoPeriodicas {

		  /**
		   * Built from the suspended list when scheduling ends, without duplicates; it is the only
		   * input of verificarDeadlineAposTermino.
		   */
		  ArrayList<TarefaAperiodica> aperiodicasQueNaoTerminaram;
		  /**
		   * Shared by all instances: the aperiodic templates, every occurrence created for them
		   * (preset and random, sorted by arrival in inicio), and the templates that came with
		   * preset instants, whose count decides whether random occurrences are drawn.
		   */
		  static ArrayList<TarefaAperiodica> tarefasAperiodicasList, 
		      tarefasAperiodicasOcorrenciasList, 
		      tarefasAperiodicasJaComOcorrencias;
		  /**
		   * Aperiodic jobs waiting for budget; a DS arrival moves them all back into the waiting
		   * list.
		   */
		  ArrayList<TarefaAperiodica> tarefasAperiodicasSuspendidasList;
		  /**
		   * Input tasks, read for period extremes and handed to the basic schedule.
		   */
		  ArrayList<TarefaMono> tarExecutar;
		  /**
		   * Start from the constructor's -10000 sentinel, so the first real value replaces them.
		   */
		  static float maiorIntervaloDeChegadas, maiorPeriodo;
		  /**
		   * cargaDoServidor is the budget per server period; cargaGeralDoServidor is what is left
		   * of it, reset to cargaDoServidor at each DS arrival and lowered as aperiodic jobs run.
		   */
		  float menorPeriodo, cargaDoServidor, periodoDoServidor,
		      cargaGeralDoServidor;
		  /**
		   * The server priority is one above the number of copied periodic tasks; the counter is
		   * raised per call with preset instants and is not reset by the constructor.
		   */
		  static int prioridadeDoServidor, numeroDeAperiodicasJaComOcorrencias;
		  /**
		   * The first counts every generated periodic release, DS included; the second counts
		   * finished periodic jobs, and escalonar stops when they are equal.
		   */
		  int numeroDeTarefasPeriodicas, numeroDeTarefasPeriodicasExecutadas;
		  /**
		   * The DS template, removed from tarefasList after scheduling.
		   */
		  TarefaPeriodica servidor;
		  /**
		   * Scheduled on the periodic tasks alone, only to measure their idle time.
		   */
		  MonoPeriodicasBasico monoPeriodicaInicial;

		  /**
		   * Replaces the shared lists and sets sentinels so that acertaValores and
		   * inserirTarefaPeriodica pick up real period extremes.
		   */
		  public MonoAperiodicas(){
			  tarefasAperiodicasList = new ArrayList<TarefaAperiodica>();
			  tarefasAperiodicasOcorrenciasList = new ArrayList<TarefaAperiodica>();
			  tarefasAperiodicasSuspendidasList = new ArrayList<TarefaAperiodica>();
			  tarefasAperiodicasJaComOcorrencias = new ArrayList<TarefaAperiodica>();
			  maiorPeriodo = -10000;
			  menorPeriodo = 10000;
			  maiorIntervaloDeChegadas = -10000;
		  }

		  /**
		   * Runs the whole simulation; the aperiodic tasks come from the static
		   * tarefasAperiodicasList filled beforehand by inserirTarefaAperiodica.
		   */
		  public void inicio(ArrayList<TarefaMono> tarExec,ArrayList<TarefaMono> tarAper){

			  tarExecutar = tarExec;
			  monoPeriodicaInicial = new MonoPeriodicasBasico();
			  // Must come after tarExecutar is assigned, since it scans that list.
			  acertaValores();

			  //1) Escalonar a parte periódica, sem as tarefas aperiódicas
			  monoPeriodicaInicial.inicio(tarExecutar);

			  Utilitarios.imprimirLista(tarefasAperiodicasList);
			  System.out.println(menorPeriodo);
			  System.out.println(maiorPeriodo);

			  //2) Definir a carga do Servidor de acordo com o tempo ocioso, o menor perídodo das tarefas periódicas
			  // e o maior período de todas as tarefas
			  tempoDeFolgas = monoPeriodicaInicial.getTempoDeFolgas();
			  System.out.println(tempoDeFolgas);
			  periodoDoServidor = menorPeriodo;
			  // Divides the idle time by how many server periods fit in the longest period: with 6
			  // idle units, longest period 20 and shortest 5, that is 20 / 5 = 4 periods and a
			  // budget of 6 / 4 = 1.5 per period.
			  cargaDoServidor = tempoDeFolgas
			  / (maiorPeriodo / periodoDoServidor);

			  //informa ao usuário a carga do servidor:
			  JOptionPane.showMessageDialog(null, "Using "+ cargaDoServidor
			                              + " time units as Server's load.");
			  
			  //atualiza a lista de tarefas que deverão ser adicionadas no escalonamento, com
			  // cópias novas: as da execução inicial já têm suas contagens
			  tarefasList = new ArrayList<Tarefa>();
			  // Each copy keeps name, load, period, arrival and priority; the cast requires every
			  // entry of the basic list to be a TarefaPeriodica.
			  for (Tarefa tar : MonoPeriodicasBasico.tarefasList) {
				  TarefaPeriodica copia = new TarefaPeriodica(tar.getNome(), tar.getCarga(), ((TarefaPeriodica)tar).getPeriodo(), tar.getChegada());
				  copia.setPrioridade(tar.getPrioridade());
				  tarefasList.add(copia);
			  }

			  
			  // Zero, as when the basic run had no idle time, and negative budgets skip scheduling
			  // entirely and only show the error dialog.
			  if (cargaDoServidor>0) {
				  cargaGeralDoServidor = cargaDoServidor;
				  //3) Adicionar o servidor DS à lista de tarefas periódicas juntamente
				  // com sua prioridade
				  servidor = new TarefaPeriodica("DS",
				                                   cargaDoServidor,periodoDoServidor, 0);
				  // Aperiodic templates and randomly created occurrences later take this same
				  // value.
				  prioridadeDoServidor = tarefasList.size() + 1;
				  servidor.setPrioridade(prioridadeDoServidor);
				  // Its period equals menorPeriodo, so the period extremes do not change when the
				  // server is inserted.
				  inserirTarefaPeriodica(servidor);//ADICIONA NA LISTA DE TAREFAS
				  
				  // Both occurrence generators stop at this horizon, so it must be set before they
				  // run.
				  limiteDeGeracao = definirLimiteDeGeracao();
				  // Only templates are changed here; occurrences built from preset instants keep
				  // the priority they were created with.
				  atribuirPrioridadeAsTarefasAperiodicas();

				  //4) Gerar os instantes de ocorrência de todas as tarefas periódicas
				  // e do DS e colocá-los na lista de instantes de ocorrência geral
				  // juntamente com os outros tipos de tarefa presentes
				  System.out.println("");

				  Utilitarios.imprimirLista(tarefasList);
				  System.out.println("");

				  // Runs before the aperiodic templates are appended to tarefasList, because it
				  // casts every entry to TarefaPeriodica.
				  gerarInstantesDeOcorrenciaDasPeriodicas();
				  /**
				   * Verifica se o tamanho da lista de aperiódicas é contém todas
				   * as tarefas aperiódicas, ou se são as tarefas que possuem
				   * ocorrências.
				   */
				  if (tarefasAperiodicasList.size()!=tarefasAperiodicasJaComOcorrencias.size()) { //São todas as aperiodicas, então devemos gerar as ocorrências
					  //Gera as ocorrências para essas tarefas.. É o procedimento normal. 
					  gerarInstantesDeOcorrenciaDasAperiodicas(); 
				  }
				  /*
				   * Em último caso, quando já teremos no nosso tarefasAperiodicasList, só as tarefas
				   * que possuem ocorrências pra ele, ele não entrará no if acima, e não gerará novas
				   * ocorrências, somente irá procurar as que já tem ocorrência. 
				   */
				  Utilitarios.ordenarListaPorTempo(todasOcorrenciasList);
				  // Sorted by arrival so that retornaOcorrenciasAperiodicas hands them out in time
				  // order.
				  Utilitarios.ordenarListaPorTempo(tarefasAperiodicasOcorrenciasList);

				  // The event array that acharProximoTempo scans; building it after all
				  // occurrences exist is what makes every arrival an event time.
				  temposDeOcorrenciaVetor = Utilitarios.arrayListParaVetorDeFloat(temposDeOcorrenciaSet);

				  //criar lista de tarefas periódicas e aperiódicas
				  tarefasList.addAll(tarefasAperiodicasList);
				  // The statistics recorders look tasks up by name in tarefasList, so the
				  // aperiodic templates must be in it before escalonar runs.
				  Utilitarios.ordenarListaPorPrioridade(tarefasList);

				  Utilitarios.imprimirLista(tarefasList);

				  //5) Executar o escalonamento das tarefas
				  escalonar(0);
				  // With DS gone, the plot data prepared from tarefasList covers only the real
				  // tasks.
				  tarefasList.remove(servidor);

				  System.out.println(saidaDoEscalonamento);
				  if (GerarEscalonadorMono.jRadioButtonPlotarGrafico.isSelected())
				     GUI_DesktopView.CriarJInternalFrame(new GUI_GraficoMono2(
				                    Utilitarios.prepararTarefasParaOGrafico(tarefasList),
				                    (int)getLimiteDeGeracao(),
				                    GerarEscalonadorMono.nomeEsc,
				                    this, getDataString()));
			}
			  else {
				  JOptionPane.showMessageDialog(null, "Server's load is ZERO, reduce the number of periodic tasks or their loads","Error...",JOptionPane.ERROR_MESSAGE);
			  }
			  // Runs on both the scheduling path and the zero-budget path.
			  GerarEscalonadorMono.TarefasAperiodicas.clear(); //limpar a lista para uma próxima simulação.. direto.

		  }
		  
		  /**
		   * If every period is 10000 or more, menorPeriodo stays at its 10000 sentinel.
		   */
		  public void acertaValores(){
			  
			  for(int i = 0; i<tarExecutar.size();i++){
				  TarefaMono tar = tarExecutar.get(i);
				  maiorPeriodo = Math.max(maiorPeriodo, tar.getPeriodo());
				  menorPeriodo = Math.min(menorPeriodo, tar.getPeriodo());
			  }
		  }
		  
		  /**
		   * One step per call, recursing with the advanced time, so call depth grows with the
		   * number of steps. Scheduling ends when no occurrence is left or the finished-release
		   * count reaches the generated-release count; then the suspended aperiodic jobs are
		   * checked for missed deadlines.
		   */
		  @Override
		  public void escalonar(float tempoAtual) {
		    //FASE 1 - VERIFICAR SE FIM DE ESCALONAMENTO
		    if ((todasOcorrenciasList.size() < 1) || (numeroDeTarefasPeriodicasExecutadas == numeroDeTarefasPeriodicas))  {
		      saidaDoEscalonamento += "Time " + tempoAtual + ": End of scheduling\n";
		      
		      //verificar se a tarefa ultrapassou o deadline depois do termino da execução
		      aperiodicasQueNaoTerminaram = new ArrayList<TarefaAperiodica>();
		      
		      // A job may sit in the suspended list more than once; each is copied a single time.
		      if ((tarefasAperiodicasSuspendidasList.size() > 0)) {
		        for (Iterator<TarefaAperiodica> iterator = tarefasAperiodicasSuspendidasList
		            .iterator(); iterator.hasNext();) {
		          TarefaAperiodica tar = iterator.next();
		          if (!aperiodicasQueNaoTerminaram.contains(tar))
		            aperiodicasQueNaoTerminaram.add(tar);
		        }
		      }
		      
		      verificarDeadlineAposTermino(tempoAtual);
		      return;
		    }

		    //FASE 2 - ESCALONAMENTO propriamente dito
		    //2.1 - determinar quando vai acabar a tarefa atual (pré-escalonamento)
		    float proximoTempo = acharProximoTempo(tempoAtual);

		    //2.2 - gerar lista de tarefas em espera e ordená-la por prioridades
		    gerarListaDeEspera(tempoAtual);
		    // gerarListaDeEspera only adds to this list, so jobs preempted earlier are still in it
		    // and compete again after the sort.
		    Utilitarios.ordenarListaPorPrioridade(tarefasEmEsperaList);

		    //2.3 - verificar se não há tarefa em espera
		    if (tarefasEmEsperaList.size() < 1) {//ocioso
		      // acharProximoTempo returns the last instant once the array is exhausted, so a next
		      // time not after now means no later arrival exists.
		      if (proximoTempo <= tempoAtual) {
		        // Same ending as above, for the case where nothing is waiting and no later arrival
		        // exists.
		        saidaDoEscalonamento += "Time " + tempoAtual +
		          ": End of scheduling\n";
		        
		        //verificar se a tarefa ultrapassou o deadline depois do termino da
		        // execução
		        aperiodicasQueNaoTerminaram = new ArrayList<TarefaAperiodica>();
		        
		        if ((tarefasAperiodicasSuspendidasList.size() > 0)) {
		          for (Iterator<TarefaAperiodica> iterator = tarefasAperiodicasSuspendidasList
		              .iterator(); iterator.hasNext();) {
		            TarefaAperiodica tar = iterator.next();
		            if (!aperiodicasQueNaoTerminaram.contains(tar))
		              aperiodicasQueNaoTerminaram.add(tar);
		          }
		        }
		        
		        verificarDeadlineAposTermino(tempoAtual);
		        return;
		      }
		      if (todasOcorrenciasList.size() <= 0) return;

		      // Idle gaps add to the idle time taken from the basic run in inicio; idle from 7 to
		      // 10 adds 3.
		      tempoDeFolgas += (proximoTempo - tempoAtual);

		      saidaDoEscalonamento += "Time " + tempoAtual + 
		          ": Processor idle until " + proximoTempo + "\n";
		      // Jumps to the next arrival instead of stepping, so the next call collects the jobs
		      // released there.
		      tempoAtual = proximoTempo;
		    }
		    else {//não está ocioso
		      // Takes the first entry of the list as ordered by
		      // Utilitarios.ordenarListaPorPrioridade.
		      tarefaExecutando = tarefasEmEsperaList.get(0);
		      System.out.println(tarefaExecutando);
		      // The job kind picks the path: aperiodic jobs consume server budget, periodic ones
		      // do not.
		      if (tarefaExecutando instanceof TarefaAperiodica) {
		        System.out.println("APER -- atual: "+tempoAtual+" proximo t: "+proximoTempo);
		        System.out.println("executando aperiodica");
		        tempoAtual = executarAperiodica(tempoAtual, proximoTempo, tarefaExecutando);
		        }
		      else if (tarefaExecutando instanceof TarefaPeriodica) {//tarefa periódica
		    	  System.out.println("TM -- atual: "+tempoAtual+" proximo t: "+proximoTempo);
		        tempoAtual = executarPeriodica(tempoAtual, proximoTempo,tarefaExecutando);
		        }
		    }

		    //FASE 3 - ESCALONAR NOVAMENTE
		   escalonar(tempoAtual);
		  }

		  /**
		   * Queues occurrences whose arrival equals tempoAtual exactly. A DS arrival refills the
		   * budget and returns every suspended job to the waiting list; other arrivals are skipped
		   * if already suspended or waiting.
		   */
		  @Override
		  void gerarListaDeEspera(float tempoAtual) {
		    TarefaBasica tarefaTemp, servidor = null;
		    boolean recarregou = false;
		    
		    for (Iterator iterador = todasOcorrenciasList.iterator(); iterador.hasNext();) {
		    	tarefaTemp = (TarefaBasica) iterador.next();
		    	if (tarefaTemp.getChegada() == tempoAtual) {
		    		if (tarefaTemp.getNome().equals("DS")) { //servidor
		    			recarregou = true;
		    			servidor = tarefaTemp;
		    			cargaGeralDoServidor = cargaDoServidor;
		    			// DS's first release at time 0 just sets the initial budget, so no reload
		    			// is logged there.
		    			if (tempoAtual != 0) {
		    				saidaDoEscalonamento += "Time " + tempoAtual + 
		    				": Server reloaded\n";
		    			}
		    			
		    			if (tarefasAperiodicasSuspendidasList.size() > 0) {
		    				tarefasEmEsperaList.addAll(tarefasAperiodicasSuspendidasList);
		    				tarefasAperiodicasSuspendidasList.clear();
		    			}
		    		}
		    		else 
		    			if (!tarefasAperiodicasSuspendidasList.contains(tarefaTemp))
		    				if(!tarefasEmEsperaList.contains(tarefaTemp))	
		    					tarefasEmEsperaList.add(tarefaTemp);
		    	}
		    }
		    // Calling remove on the list inside the iterator loop would break that iterator, so
		    // the DS occurrence is dropped here; it cannot reload the budget twice at this
		    // instant.
		    if (recarregou) todasOcorrenciasList.remove(servidor);
		  }
		  
		  /**
		   * Tells whether the running job can go on past proximoTempo and, as a side effect, sorts
		   * the jobs arriving at proximoTempo into the waiting or suspended lists. It is true
		   * right away when the job finishes by proximoTempo. It is false when an arrival there
		   * has a larger priority number than tarefaExecutando, unless that arrival is an
		   * aperiodic job facing a zero budget, which is suspended instead.
		   */
		  @Override
		  boolean verificarSePodeExecutarSemInterromper(float tempoAtual, float carg, float proximoTempo) {
		    ArrayList tarefasNoProximoTempo = new ArrayList();
		    // verifica se vai acabar a execução antes do tempo dado
		    if (tempoAtual + carg <= proximoTempo) return true;
		    
		    // Arrivals are matched to proximoTempo by exact float equality.
		    tarefasNoProximoTempo = retornarTarefasDoTempoAtual(proximoTempo);
		    
		    boolean retorno1;
		    
		    
		    for (Iterator it = tarefasNoProximoTempo.iterator();
		        it.hasNext();) {
		        Tarefa tarefaTemp = (Tarefa)it.next();
		        /*
		         * Verifica se a prioridade da tarefa que está executando é menor
		         * do que a outra tarefa. Se verdadeiro e a outra tarefa for
		         * aperiódica com o servidor sem carga, ela é adicionada à lista
		         * de tarefas aperiódicas suspensas e a verificação continua.
		         */
		        if (tarefaExecutando.getPrioridade() < tarefaTemp.getPrioridade()) {
		          // An aperiodic arrival cannot preempt while the budget is zero, so it is parked
		          // and the scan goes on.
		          if (tarefaTemp instanceof TarefaAperiodica && cargaGeralDoServidor == 0) {
		            if (!tarefasAperiodicasSuspendidasList.contains(tarefaTemp))
		              tarefasAperiodicasSuspendidasList.add((TarefaAperiodica)tarefaTemp);
		            retorno1 = true;
		          }
		          else
		            return false;
		        }
		        else {
		          //quando o servidor está sem carga, tarefas aperiodicas não podem ser executadas
		          if (tarefaTemp instanceof TarefaAperiodica) {
		        	/*
		        	 * Suspende a tarefa aperiódica se o servidor estiver sem carga; caso contrário,
		        	 * adiciona-a à lista de espera se ainda não estiver nela.
		        	 */
		            if ((cargaGeralDoServidor == 0) && (!tarefasAperiodicasSuspendidasList.contains(tarefaTemp))){
		              // If the job is already parked, nothing happens: the else branch then sees a
		              // zero budget as well.
		              tarefasAperiodicasSuspendidasList.add((TarefaAperiodica)tarefaTemp);
		            }
		            else {
		              if ((cargaGeralDoServidor > 0) && (!tarefasEmEsperaList.contains(tarefaTemp)))
		                tarefasEmEsperaList.add(tarefaTemp);
		            }
		          }
		          else{ 
		            // A non-aperiodic job arriving after tempoAtual is not queued here;
		            // gerarListaDeEspera picks it up when time reaches its arrival.
		            if ((!tarefasEmEsperaList.contains(tarefaTemp)) && (tarefaTemp.getChegada() <= tempoAtual))
		              tarefasEmEsperaList.add(tarefaTemp);
		          }
		          //servidor reinicializado
		          if (tarefaTemp.getNome().equals("DS") && (tarefaTemp.getChegada() == tempoAtual)){
		              // Reached only when the probed instant equals tempoAtual; it reloads the
		              // budget and frees suspended jobs the same way gerarListaDeEspera does.
		              cargaGeralDoServidor = cargaDoServidor;
		              tarefasEmEsperaList.remove(tarefaTemp);
		              todasOcorrenciasList.remove(tarefaTemp);
		              tarefasEmEsperaList.addAll(tarefasAperiodicasSuspendidasList);
		              tarefasAperiodicasSuspendidasList.clear();
		              if (tempoAtual != 0) {
		                  saidaDoEscalonamento += "Time " + tempoAtual + 
		                  ": Server reloaded\n";
		                }
		          }
		        }
		      }
		        // Reached when no arrival at proximoTempo has a larger priority number, or when
		        // every such arrival was suspended.
		        retorno1 = true;
		        return retorno1;
		  }
		  
		  
		  /**
		   * Finds the job by name and release time in todasOcorrenciasList, so callers must call
		   * it before removing that occurrence. A finish strictly after the deadline is logged and
		   * adds one delay plus the lateness to each same-named task in tarefasList; finish 14
		   * with deadline 12 adds 2.
		   */
		  @Override
		  void verificarDeadline(float tempoTermino, String nomeTar, float cheg) {
			    for (Iterator it = todasOcorrenciasList.iterator(); it.hasNext();) {
			      TarefaBasica tarefaBasica = (TarefaBasica)it.next();
			      // Deadlines are read through Tarefa, so entries that are only TarefaBasica are
			      // skipped.
			      if (!(tarefaBasica instanceof Tarefa))
			        continue;
			      Tarefa tarefaTemp = (Tarefa)tarefaBasica;
			      if (tarefaTemp.getChegada() == cheg)
			        if (tarefaTemp.getNome().equals(nomeTar))
			          if ((tempoTermino > tarefaTemp.getDeadline())
			                            && (! tarefaTemp.getNome().equals("DS"))) {
			            saidaDoEscalonamento += 
			                                 "   Task " + tarefaTemp.getNome() + 
			                                 " lost its deadline (current time = " +
			                                 tempoTermino + ", deadline = " +
			                                 tarefaTemp.getDeadline() + ")\n";
			            
			            Tarefa tarefaTemp2;
			            //incrementa o contador de atrasos para esta tarefa
			            for (Iterator iterador = tarefasList.iterator(); iterador.hasNext();) {
			              tarefaTemp2 = (Tarefa) iterador.next();
			              if (tarefaTemp.getNome().equals(tarefaTemp2.getNome())) {
			                tarefaTemp2.addNumeroDeAtrasos();
			                tarefaTemp2.addTempoAtraso(tempoTermino - tarefaTemp.getDeadline());
			              }
			            }
			            // Stops at the first matching occurrence that missed its deadline.
			            return;
			          }
			    }
			  }

			  /**
			   * Unlike verificarDeadline, this compares with >=, so a job whose deadline equals
			   * the end time counts as late with zero lateness.
			   */
			  void verificarDeadlineAposTermino(float tempoTermino) {
			    
			    for (Iterator it = aperiodicasQueNaoTerminaram.iterator();it.hasNext();) {
			      TarefaBasica tarefaTemp =  (TarefaBasica)it.next();
			      if (tempoTermino >= tarefaTemp.getDeadline()) 
			        if (! tarefaTemp.getNome().equals("DS")) {
			          saidaDoEscalonamento += 
			                               "   Task " + tarefaTemp.getNome() + 
			                               " lost its deadline (current time = " +
			                               tempoTermino + ", deadline = " +
			                               tarefaTemp.getDeadline() + ")\n";
			          Tarefa tarefaTemp2;
			          //incrementa o contador de atrasos para esta tarefa
			          for (Iterator iterador = tarefasList.iterator(); iterador.hasNext();) {
			            tarefaTemp2 = (Tarefa) iterador.next();
			            if (tarefaTemp.getNome().equals(tarefaTemp2.getNome())) {
			              tarefaTemp2.addNumeroDeAtrasos();
			              tarefaTemp2.addTempoAtraso(tempoTermino - tarefaTemp.getDeadline());
			              // Only the first task with that name is charged here, whereas
			              // verificarDeadline charges every one.
			              break;
			            }
			          }
			        }
			    }
			  }
			  
			  @Override
			  ArrayList<TarefaBasica> retornarTarefasDoTempoAtual(float tempo) {
				    TarefaBasica tarefa;
				    ArrayList<TarefaBasica> retorno = new ArrayList<TarefaBasica>();
				    
				    for (Iterator iterador = todasOcorrenciasList.iterator(); iterador.hasNext();) {
				      tarefa = (TarefaBasica) iterador.next();
				      // Exact float equality: a release matches only if its value is equal to
				      // tempo.
				      if (tarefa.getChegada() == tempo) 
				        retorno.add(tarefa);
				    }
				    
				    return retorno;
				  }
			  
			  /**
			   * periodosList gets the period rounded to a whole number (7.6 becomes 8), while
			   * tarefasList keeps the float.
			   */
			  public void inserirTarefaPeriodica(TarefaPeriodica tarP) {
				    maiorPeriodo = Math.max(maiorPeriodo, tarP.getPeriodo());
				    menorPeriodo = Math.min(menorPeriodo, tarP.getPeriodo());
				    
				    periodosList.add(Math.round(tarP.getPeriodo()));
				    tarefasList.add(tarP);
				  }

				  /**
				   * Uses prioridadeDoServidor, so it must follow that assignment in inicio.
				   */
				  private void atribuirPrioridadeAsTarefasAperiodicas() {
				    for (Iterator it = tarefasAperiodicasList.iterator(); it.hasNext();) {
				      TarefaAperiodica tarA = (TarefaAperiodica)it.next();
				      tarA.setPrioridade(prioridadeDoServidor);
				    }
				  }
				  
				  /**
				   * Expands each task into releases at chegada + k × periodo for k = 0, 1, … while
				   * the release is within limiteDeGeracao, each with deadline release + period.
				   * Arrival 0, period 400 and limit 1500 give releases 0, 400, 800 and 1200, with
				   * deadlines 400 through 1600. Each release, DS included, raises
				   * numeroDeTarefasPeriodicas and the template's occurrence count.
				   */
				  @Override
				  void gerarInstantesDeOcorrenciaDasPeriodicas() {
				    Iterator iterador = tarefasList.iterator();
				    TarefaPeriodica tarefaOcorrencia = null, tarefa;
				    int multiplicador;
				    while (iterador.hasNext()) {
				      tarefa = (TarefaPeriodica) iterador.next();
				      multiplicador = 0;
				      while ((tarefa.getChegada() + (multiplicador * tarefa.getPeriodo())) <= limiteDeGeracao) {
				        if (variacao == false)
				          tarefaOcorrencia =  new TarefaPeriodica(tarefa.getNome(),
				          tarefa.getCarga(),
				          tarefa.getPeriodo(), 
				          tarefa.getChegada() + (multiplicador * tarefa.getPeriodo()));

				        tarefaOcorrencia.setPrioridade(tarefa.getPrioridade());
				        tarefa.addNumeroDeOcorrencias();
				        tarefaOcorrencia.setDeadline(tarefaOcorrencia.getChegada()+ tarefaOcorrencia.getPeriodo());
				        todasOcorrenciasList.add(tarefaOcorrencia);
				        temposDeOcorrenciaSet.add(tarefaOcorrencia.getChegada());
				        multiplicador++;
				        numeroDeTarefasPeriodicas++;
				      }
				    }
				  }
				  
				  /**
				   * Draws random aperiodic occurrences until their summed load lands near the
				   * server capacity over the horizon. inicio only calls it when some template
				   * lacks preset instants, so the template list is not empty, and picks come from
				   * all templates, including those with presets.
				   */
				  void gerarInstantesDeOcorrenciaDasAperiodicas(){
						//criar intervalos para gerar instantes de ocorrencia para as aperiodicas
					    float tempo_ocioso_mais_carga = 0;
					    boolean continuar = true;
					    // Capacity is horizon over server period times budget: 1500 / 5 × 1.5 =
					    // 450.
					    float cd = ((limiteDeGeracao / periodoDoServidor) * cargaDoServidor);
					    /**
					     * A seguinte equação permite: 
					     * - o sorteio das tarefas aperiódicas; 
					     * - controla a continuidade do laço (quando chegar ao número máximo
					     * mas ainda não proporcionou um cenário que seja adequado para o
					     * escalonamento). 
					     */
					    while (continuar) {
					      //sorteia uma tarefa aperiódica até chegar no limite geral
					      int indice = Math.round((((float) Math.random() * 
					                                       tarefasAperiodicasList.size()) - 1.0F));
					      // The formula gives -1 up to size - 1, with -1 folded into 0, so picks
					      // are uneven: with three templates, index 0 comes up half the time, 1 a
					      // third and 2 a sixth.
					      if (indice==-1) indice = 0;
					      tempo_ocioso_mais_carga+=tarefasAperiodicasList.get(indice).getCarga();
					      criarTarefaOcorrencia(tarefasAperiodicasList.get(indice));
					      // With t the summed load, the loop goes on while cd > 1.5t, flips a coin
					      // while 0.3t ≤ cd ≤ 1.5t, and stops once cd < 0.3t; for cd = 450 that
					      // means t below 300, from 300 to 1500, and above 1500.
					      if (cd >= 0.3*(tempo_ocioso_mais_carga) && cd<=1.5*(tempo_ocioso_mais_carga)){
					    	  float sorteioZeroUm = (float) Math.random();
					    	  if(sorteioZeroUm > 0.5) continuar=true;
					    	  else continuar=false;
					      }
					      // a total past the window never comes back into it
					      else if (cd < 0.3*(tempo_ocioso_mais_carga)) continuar=false;
					    }
					  }
				  
				  /**
				   * Criar uma tarefa aperiódica "ocorrência". 
				   * Para isso, ele sorteia um instante de chegada ainda não usado por esta tarefa. 
				   * @param tarefaAperiodica - Tarefa sorteada no método anterior, que vai ter esta instância de suas "ocorrências" criada, de forma aleatória 
				   * 
				   * Além de criar a instância, este método adiciona ela na lista todasOcorrenciasList.
				   * */

				  void criarTarefaOcorrencia(TarefaAperiodica tarefaAperiodica) {
				    float cheg;
				    TarefaAperiodica tarefaAperiodicaOcorrencia = null;

				    // Math.round drops the fraction, so arrivals are whole numbers from 0 to
				    // limiteDeGeracao.
				    cheg = Math.round((Math.random() * limiteDeGeracao));

				    // Redraws while this template already has an occurrence at that instant,
				    // preset ones included.
				    while (verificarSeOTempoJaFoiSorteado(cheg, tarefaAperiodica.getNome())) {
				      cheg = Math.round((Math.random() * limiteDeGeracao));
				    }

				    // The template's deadline is relative; the occurrence gets arrival plus it, so
				    // arrival 300 with deadline 50 gives 350.
				    if (variacao == false)
				      tarefaAperiodicaOcorrencia = new TarefaAperiodica(tarefaAperiodica.getNome(),
				      tarefaAperiodica.getCarga(),
				      (cheg + tarefaAperiodica.getDeadline()),
				      tarefaAperiodica.getIntervaloMinChegadas(), cheg);
				    tarefaAperiodicaOcorrencia.setPrioridade(prioridadeDoServidor);

				    // The occurrence goes to three places: the list returned to callers, the
				    // template's count and instant record, and the scheduler's event lists.
				    tarefasAperiodicasOcorrenciasList.add(tarefaAperiodicaOcorrencia);
				    /*
				     * Este código é útil apenas para as tarefas que já possuem ocorrências
				     * definidas e adicionais ocorrencias adicionadass por procedimento randomico.
				     */
				    addNumeroDeOcorrencias(tarefaAperiodicaOcorrencia.getNome());
				    addInstanteDeOcorrencias(tarefaAperiodicaOcorrencia.getNome(),
				                             cheg);
				    
				    todasOcorrenciasList.add(tarefaAperiodicaOcorrencia);
				    temposDeOcorrenciaSet.add(tarefaAperiodicaOcorrencia.getChegada());
				  }
				  
				  /**Verifica se um determinado tempo já foi sorteado e adicionado anteriomente 
				   * à lista todasOcorrenciasList. Isso serve tanto quando ocorrências adicionais
				   * são adicionadas posteriormente (aperiodicas) quanto quando já existem.
				   * 
				   * Método utilizado nas tarefas aperiódicas.
				   * */
				  
				  boolean verificarSeOTempoJaFoiSorteado(float tempo,
				                                                String nomeTar) {
				    TarefaBasica tar;
				    
				    // Scans every occurrence, so each redraw costs time linear in their number.
				    for (Iterator iterator = todasOcorrenciasList.iterator(); iterator.hasNext();) {
				      tar = (TarefaBasica) iterator.next();
				      if (tar.getNome().equals(nomeTar))
				        if (tar.getChegada() == tempo)
				          return true;
				    }
				    return false;
				  }

				  /*
				   * Incrementa o número de ocorrências da tarefa aperiódica com o nome dado.
				   */
				  
				  static void addNumeroDeOcorrencias(String nome) {
				    // Only the first template with that name is updated; nothing happens if none
				    // matches.
				    Tarefa tarefaTemp;
				    
				    for (Iterator it = tarefasAperiodicasList.iterator(); it.hasNext();)
				      if ((tarefaTemp = ((Tarefa)it.next())).getNome().equals(nome)) {
				        tarefaTemp.addNumeroDeOcorrencias();
				        return;
				      }
				  }
				  
				  static void addInstanteDeOcorrencias(String nome, float inst) {
				    // Same first-match lookup as addNumeroDeOcorrencias.
				    TarefaAperiodica tarefaTemp;
				    
				    for (Iterator it = tarefasAperiodicasList.iterator(); it.hasNext();)
				      if ((tarefaTemp = ((TarefaAperiodica)it.next())).getNome().equals(nome)) {
				        tarefaTemp.addInstanteDeOcorrencia(inst);
				        return;
				      }
				  }
				  
				  /**
				   * Statistics go to the task found by name in tarefasList, not to the occurrence;
				   * the first match wins.
				   */
				  @Override
				  void addTempoInicioExecucao(float inicio, String nome) {
				    Tarefa tarefaTemp;
				    
				    for (Iterator it = tarefasList.iterator(); it.hasNext();)
				      if ((tarefaTemp = ((Tarefa)it.next())).getNome().equals(nome)) {
				        tarefaTemp.addTempoInicioExecucao(inicio);
				        return;
				      }
				  }
				  
				  @Override
				  void addTempoInterrupcaoExecucao(float interrupcao, String nome) {
				    Tarefa tarefaTemp;
				    
				    for (Iterator it = tarefasList.iterator(); it.hasNext();) {
				      tarefaTemp = (Tarefa)it.next();
				      if (tarefaTemp.getNome().equals(nome)) {
				        tarefaTemp.addTempoInterrupcaoExecucao(interrupcao);
				        break;
				      }
				    }
				  }
				  
				  @Override
				  void addTempoTerminoExecucao(float termino, String nome) {
				    Tarefa tarefaTemp;
				    
				    for (Iterator it = tarefasList.iterator(); it.hasNext();) {
				      tarefaTemp = (Tarefa)it.next();
				      if (tarefaTemp.getNome().equals(nome)) {
				        tarefaTemp.addTempoTerminoExecucao(termino);
				        break;
				      }
				    }
				  }
				  
				  /**
				   * Stores the response time, finish minus release: release 10 and finish 13 give
				   * 3.
				   */
				  @Override
				  void addTempoEntrega(float termino, float ocorrencia, String nome) {
				    Tarefa tarefaTemp;
				    
				    for (Iterator it = tarefasList.iterator(); it.hasNext();) {
				      tarefaTemp = (Tarefa)it.next();
				      if (tarefaTemp.getNome().equals(nome)) {
				        tarefaTemp.addTempoEntregaExecucao(termino - ocorrencia);
				        break;
				      }
				    }
				  }
				  
				  @Override
				  float acharProximoTempo(float tempoAtual) {
				    int i;
				    i = 0;
				    // The scan expects ascending times. With [0, 5, 10] it returns 10 for
				    // tempoAtual 5 and also 10 for tempoAtual 10.
				    while ((temposDeOcorrenciaVetor[i] <= tempoAtual)
				                        && ((i + 1) < temposDeOcorrenciaVetor.length)) i++;
				    return temposDeOcorrenciaVetor[i];
				  }
				  
				  /**
				   * Runs a periodic job from tempoAt until it finishes or is preempted and returns
				   * the new time. Records and deadline checks happen only when the field
				   * tarefaExecutando, set by escalonar to this same job, was released within
				   * limiteDeGeracao.
				   */
				  float executarPeriodica(float tempoAt, float proxTempo, TarefaBasica tarExecutando)
				  {
				    if (tarExecutando.isJaExecutou())
				      saidaDoEscalonamento += "Time " + tempoAt + ": Task " + 
				          tarExecutando.getNome() + 
				          " restarts its execution\n";
				    else
				      saidaDoEscalonamento += "Time " + tempoAt + ": Task " + 
				          tarExecutando.getNome() + 
				          " starts its execution\n";
				    
				    boolean podeExecutarCargaCompleta;
				    float tempoDeExecucao, tempoDeInicio, proxTemp;
				    TarefaParaComparacao tarefaAux = new TarefaParaComparacao();
				    tarefaAux.setChegada(tempoAt);
				    tarefaAux.setNome(tarExecutando.getNome());
				    
				    tempoDeInicio = tempoAt;
				    if (tarefaExecutando.getChegada() <= limiteDeGeracao)
				      addTempoInicioExecucao(tempoDeInicio, tarExecutando.getNome());
				    podeExecutarCargaCompleta = 
				        verificarSePodeExecutarSemInterromper(tempoAt, 
				                                              tarExecutando.getCarga(), 
				                                              proxTempo);
				    // The first check only looked at proxTempo; each time that
				    // acharProximosTemposEmIntervalo returns up to the projected finish is probed
				    // too, and the first that would preempt becomes the interruption point.
				    if (podeExecutarCargaCompleta) {
				      proxTemp = 0;
				      ArrayList proximosTempos = new ArrayList(2);
				      proximosTempos = acharProximosTemposEmIntervalo(proxTempo, 
				                                                      tempoAt + 
				                                                      (tarExecutando.getCarga()));
				      
				      for (Iterator it = proximosTempos.iterator(); it.hasNext();) {
				        proxTemp = (Float) it.next();
				        podeExecutarCargaCompleta = 
				            verificarSePodeExecutarSemInterromper(tempoAt, 
				                                                  tarExecutando.getCarga(), 
				                                                  proxTemp);
				        if (podeExecutarCargaCompleta == false) {
				          proxTempo = proxTemp;
				          break;
				        }
				      }
				    }
				    if (podeExecutarCargaCompleta) {
				      tempoAt = tempoDeInicio + tarExecutando.getCarga();
				      saidaDoEscalonamento += "Time " + tempoAt + ": Task " + 
				              tarExecutando.getNome() + 
				              " finishes its execution\n";
				      if (tarefaExecutando.getChegada() <= limiteDeGeracao){
				        addTempoTerminoExecucao(tempoAt, tarExecutando.getNome());
				        // verificarDeadline finds the job through todasOcorrenciasList, so it must
				        // run before the removal below.
				        verificarDeadline(tempoAt, tarExecutando.getNome(), 
				                          tarExecutando.getChegada());
				        addTempoEntrega(tempoAt, tarExecutando.getChegada(), 
				                        tarExecutando.getNome());
				      }
				      tarefaAux.setCarga(tarefaExecutando.getCarga());
				      tarefaAux.setSaida(tempoAt);
				      tarefasEmEsperaList.remove(tarExecutando);
				      todasOcorrenciasList.remove(tarExecutando);
				      // Feeds the end condition in escalonar.
				      numeroDeTarefasPeriodicasExecutadas++;
				    }
				    else {
				      tempoAt = proxTempo;
				      saidaDoEscalonamento += "Time " + tempoAt + ": Task " + 
				          tarExecutando.getNome() + 
				          " is interrupted\n";
				      tempoDeExecucao = tempoAt - tempoDeInicio;
				      // Remaining load shrinks by the time run: load 3 started at 4 and preempted
				      // at 6 leaves 1. The job stays in the waiting list and resumes when it is
				      // first again.
				      tarExecutando.setCarga(tarExecutando.getCarga() - tempoDeExecucao);
				      tarExecutando.setJaExecutou(true);
				      if (tarefaExecutando.getChegada() <= limiteDeGeracao)
				        addTempoInterrupcaoExecucao(tempoAt, 
				                                    tarExecutando.getNome());
				      tarefaAux.setCarga(tempoDeExecucao);
				      tarefaAux.setSaida(tempoAt);
				    }
				    return tempoAt;
				  }
				  
				  /**
				   * Runs an aperiodic job on the server budget and returns the new time. With no
				   * budget the job is parked and no time passes. Otherwise it finishes within both
				   * budget and the next preemption, or is preempted with budget to spare, or runs
				   * the budget down to zero and is parked until the next DS release.
				   */
				  float executarAperiodica(float tempoAt, float proxTempo, TarefaBasica tarExecutando) {
				    boolean podeExecutarCargaCompleta;
				    float tempoDeExecucao;
				    float tempoDeInicio;
				    float proxTemp;
				    
				    // escalonar recurses with the same time, so the next waiting job gets its
				    // turn.
				    if (cargaGeralDoServidor == 0) {
				      saidaDoEscalonamento += "Time " + tempoAt + ": Task " + 
				          tarExecutando.getNome() + 
				          " cannot execute since server's load is depleted\n";
				      if (!tarefasAperiodicasSuspendidasList.contains(tarExecutando))
				        tarefasAperiodicasSuspendidasList.add((TarefaAperiodica)tarExecutando);
				      tarefasEmEsperaList.remove(tarExecutando);
				      return tempoAt;
				    }
				    
				    if (tarExecutando.isJaExecutou()) 
				      saidaDoEscalonamento += "Time " + tempoAt + ": Task " + 
				          tarExecutando.getNome() + 
				          " restarts its execution\n";
				    else 
				      saidaDoEscalonamento += "Time " + tempoAt + ": Task " + 
				          tarExecutando.getNome() + 
				          " starts its execution\n";
				    
				    tempoDeInicio = tempoAt;
				    
				    saidaDoEscalonamento += "   Server's current load = " + 
				        cargaGeralDoServidor + "\n";
				    
				    TarefaParaComparacao tarefaAux = new TarefaParaComparacao();
				    tarefaAux.setNome(tarExecutando.getNome());
				    tarefaAux.setChegada(tempoDeInicio);
				    // Start times are recorded for every aperiodic job, without the
				    // limiteDeGeracao check that the other records use.
				    addTempoInicioExecucao(tempoDeInicio, 
				                           tarExecutando.getNome());
				    podeExecutarCargaCompleta = 
				        verificarSePodeExecutarSemInterromper(tempoAt, 
				                                              tarExecutando.getCarga(), 
				                                              proxTempo);
				    // A remaining load above the budget cannot finish in this run, whatever
				    // arrives next.
				    if (tarExecutando.getCarga() > cargaGeralDoServidor){
				      podeExecutarCargaCompleta = false;
				    }
				    
				    if (podeExecutarCargaCompleta) {
				      proxTemp = 0;
				      ArrayList proximosTempos = new ArrayList(2);
				      proximosTempos = acharProximosTemposEmIntervalo(proxTempo, 
				                                                      tempoAt + 
				                                                      (tarExecutando.getCarga()));
				      
				      for (Iterator it = proximosTempos.iterator(); it.hasNext();) {
				        proxTemp = (Float) it.next();
				        podeExecutarCargaCompleta = 
				            verificarSePodeExecutarSemInterromper(tempoAt, 
				                                                  tarExecutando.getCarga(), 
				                                                  proxTemp);
				        if (podeExecutarCargaCompleta == false) {
				          proxTempo = proxTemp;
				          break;
				        }
				      }
				    }
				    
				    if (podeExecutarCargaCompleta) {
				      if (tarExecutando.getCarga() <= cargaGeralDoServidor) {
				        // The budget is charged the whole load: budget 1.5 and load 1 leave 0.5.
				        cargaGeralDoServidor -= tarExecutando.getCarga();
				        tempoAt = tempoDeInicio + tarExecutando.getCarga();
				        saidaDoEscalonamento += "Time " + tempoAt + ": Task " + 
				          tarExecutando.getNome() + 
				          " finishes its execution\n";
				        tarefaAux.setCarga(tarExecutando.getCarga());
				        tarefaAux.setSaida(tempoAt);
				        // Same ordering as in executarPeriodica: the deadline lookup needs the
				        // occurrence still in todasOcorrenciasList.
				        if (tarefaExecutando.getChegada() <= limiteDeGeracao){
				          addTempoTerminoExecucao(tempoAt, 
				                                  tarExecutando.getNome());
				          verificarDeadline(tempoAt, 
				                            tarExecutando.getNome(), 
				                            tarExecutando.getChegada());
				          addTempoEntrega(tempoAt, 
				                          tarExecutando.getChegada(), 
				                          tarExecutando.getNome());
				        }
				        
				        // Taken out of all three lists, so a later DS reload cannot bring the job
				        // back.
				        tarefasEmEsperaList.remove(tarExecutando);
				        todasOcorrenciasList.remove(tarExecutando);
				        tarefasAperiodicasSuspendidasList.remove(tarExecutando);
				      }
				      else {
				        tempoDeExecucao = cargaGeralDoServidor;
				        cargaGeralDoServidor = 0;
				        tempoAt = tempoAt + tempoDeExecucao;
				        saidaDoEscalonamento += "Time " + tempoAt + ": Task " + 
				            tarExecutando.getNome() + 
				            " gets interrupted due to lack of server's load\n";
				        tarExecutando.setCarga(tarExecutando.getCarga() - tempoDeExecucao);
				        tarExecutando.setJaExecutou(true);
				        if (tarefaExecutando.getChegada() <= limiteDeGeracao)
				          addTempoInterrupcaoExecucao(tempoAt, 
				                                      tarExecutando.getNome());
				        tarefaAux.setCarga(tempoDeExecucao);
				        tarefaAux.setSaida(tempoAt);
				        tarExecutando.setPrioridade(tarExecutando.getPrioridade() + 1);
				        tarefasAperiodicasSuspendidasList.add((TarefaAperiodica)tarExecutando);
				        tarefasEmEsperaList.remove(tarExecutando);
				      }
				    }
				    else {
				      // The job is preempted at the next arrival with budget to spare. The budget
				      // is charged for the time actually run.
				      // Past the last arrival proxTempo is not ahead of tempoAt: the job then runs
				      // on the budget left, below, so the clock always moves on.
				      if (proxTempo > tempoAt && (proxTempo - tempoAt) <= cargaGeralDoServidor) {
				        // tempoAt still equals tempoDeInicio here. Budget 2, start 10, load 3 and
				        // next arrival 11 give budget 1, load 2 and time 11, and the job stays in
				        // the waiting list.
				        cargaGeralDoServidor -= (proxTempo - tempoDeInicio);
				        tempoAt = proxTempo;
				        saidaDoEscalonamento += "Time " + tempoAt + ": Task " + 
				            tarExecutando.getNome() + 
				            " gets interrupted\n";
				        tempoDeExecucao = tempoAt - tempoDeInicio;
				        tarExecutando.setCarga(tarExecutando.getCarga() - tempoDeExecucao);
				        tarefaAux.setCarga(tempoDeExecucao);
				        tarefaAux.setSaida(tempoAt);
				        tarExecutando.setJaExecutou(true);
				        if (tarefaExecutando.getChegada() <= limiteDeGeracao)
				          addTempoInterrupcaoExecucao(tempoAt, 
				                                      tarExecutando.getNome());
				      }
				      else {
				        // Runs for all the budget left: budget 1.5, start 10, load 3 and next
				        // arrival 12 give time 11.5 and remaining load 1.5.
				        tempoDeExecucao = cargaGeralDoServidor;
				        tempoAt = tempoAt + tempoDeExecucao;
				        cargaGeralDoServidor = 0;
				        saidaDoEscalonamento += "Time " + tempoAt + ": Task " + 
				            tarExecutando.getNome() + 
				            " gets interrupted due to lack of server's load\n";
				        tempoDeExecucao = tempoAt - tempoDeInicio;
				        tarExecutando.setCarga(tarExecutando.getCarga() - tempoDeExecucao);
				        tarefaAux.setCarga(tempoDeExecucao);
				        tarefaAux.setSaida(tempoAt);
				        tarExecutando.setJaExecutou(true);
				        if (tarefaExecutando.getChegada() <= limiteDeGeracao)
				          addTempoInterrupcaoExecucao(tempoAt, 
				                                      tarExecutando.getNome());
				        // Each exhaustion raises the job's priority number by one before it waits
				        // in the suspended list for a DS release.
				        tarExecutando.setPrioridade(tarExecutando.getPrioridade() + 1);
				        tarefasAperiodicasSuspendidasList.add((TarefaAperiodica)tarExecutando);
				        tarefasEmEsperaList.remove(tarExecutando);
				      }
				    }
				    
				    saidaDoEscalonamento += "   Server's current load = " + 
				        cargaGeralDoServidor + "\n";
				    return tempoAt;
				  }
				  
				  /**
				   * Returns the list itself; after inicio it holds preset and random occurrences
				   * sorted by arrival.
				   */
				  public ArrayList<TarefaAperiodica> retornaOcorrenciasAperiodicas(){
					  return tarefasAperiodicasOcorrenciasList;						
				  }
				  
				  /**
				   * This horizon also sets the server capacity cd used when drawing aperiodic
				   * occurrences.
				   */
				  @Override
				  float definirLimiteDeGeracao() {
				    // The limit of the tests is fixed in 1500
				    return 1500;
				  }
				  
				  
				  /**
				   * Prints each entry of tarE and builds a TarefaAperiodica from its name, load,
				   * period, arrival and occurrences, copying its priority.
				   */
				  @Override
					public void copiaListaParaManipulacao(ArrayList<TarefaMono> tarE) {
						System.out.println("Cheguei");
						Utilitarios.imprimirLista(tarE);
						
						tarE.iterator();
						int i = 0;
						for (i =0; i < tarE.size();i++){
							System.out.println(tarE.get(i).getNome());
							System.out.println(tarE.get(i).getCarga());
							System.out.println(tarE.get(i).getChegada());
							System.out.println(tarE.get(i).getOcorrencias());
							TarefaAperiodica tar = new TarefaAperiodica(tarE.get(i).getNome(), tarE.get(i).getCarga(), tarE.get(i).getPeriodo(), tarE.get(i).getChegada(),tarE.get(i).getOcorrencias());
									
							tar.setPrioridade(tarE.get(i).getPrioridade());
						}
						Utilitarios.imprimirLista(tarefasAperiodicasList);
					}
				  
				  /**
				   * Registers an aperiodic template. With non-null ocorrs it also creates one
				   * occurrence per given instant and enters it into the scheduler's event lists.
				   * The constructor replaces the static lists, so call this after construction and
				   * before inicio.
				   */
				  public static void inserirTarefaAperiodica(TarefaAperiodica tarA, float[] ocorrs) {
					System.out.println("Aqui");
					// Tracks the largest minimum inter-arrival interval over all templates.
					maiorIntervaloDeChegadas = Math.max(maiorIntervaloDeChegadas, tarA.getIntervaloMinChegadas());
					tarefasAperiodicasList.add(tarA);
					if (ocorrs != null && ocorrs.length > 0)
						System.out.println(ocorrs[0]);
					Utilitarios.imprimirLista(tarefasAperiodicasList);
					if (ocorrs!=null) {
						/*
						 * Este código vai criar as ocorrências das tarefas aperiódicas.
						 */
						System.out.println("Aqui2");
						TarefaAperiodica tarefaAperiodicaOcorrencia = null;
						// Counted even for an empty array; the template still joins
						// tarefasAperiodicasJaComOcorrencias below, and when every template is
						// listed there inicio draws no random occurrences.
						numeroDeAperiodicasJaComOcorrencias++;
						
						for (int i=0; i<ocorrs.length; i++) {
							if (variacao == false)
								tarefaAperiodicaOcorrencia =
								new TarefaAperiodica(tarA.getNome(),tarA.getCarga(),
										(ocorrs[i] + tarA.getDeadline()),tarA.getIntervaloMinChegadas(), ocorrs[i]);
							// Preset occurrences keep priority 10000, while random ones get
							// prioridadeDoServidor; atribuirPrioridadeAsTarefasAperiodicas later
							// updates templates only.
							tarefaAperiodicaOcorrencia.setPrioridade(10000);
							tarefasAperiodicasOcorrenciasList.add(tarefaAperiodicaOcorrencia);
							/*
							 * Este código é útil apenas para as tarefas que já possuem ocorrências
							 * definidas e adicionais ocorrencias adicionadass por procedimento randomico.
							 */
							addNumeroDeOcorrencias(tarefaAperiodicaOcorrencia.getNome());
							addInstanteDeOcorrencias(tarefaAperiodicaOcorrencia.getNome(),ocorrs[i]);
							
							// These occurrences become scheduler events, so they must be added
							// before inicio builds the event array.
							todasOcorrenciasList.add(tarefaAperiodicaOcorrencia);
							temposDeOcorrenciaSet.add(tarefaAperiodicaOcorrencia.getChegada());
						}
						tarefasAperiodicasJaComOcorrencias.add(tarA);
						// When the budget is positive, inicio overwrites this through
						// atribuirPrioridadeAsTarefasAperiodicas.
						tarA.setPrioridade(prioridadeDoServidor);
					}
				}
				  

}
