package VelbeDor.Gerador;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Date;

import javax.swing.JOptionPane;

import source.GUI_DesktopView;
import source.PermutationGenerator;

public class MultiPeriodicas
{
	
	
	float limiteDeGeracao;										//maior possivel tempo que uma tarefa pode chegar
	int tamanhoDaJanela;
	int numeroDeProcessadoresCompletados;
	int indiceTarefaParaFazerBacktracking;
	boolean variacao;						//true se tiver variacao de carga, false se não
	boolean falhou;
	String[] saidasDosEscalonamentos;
	String saidaDoEscalonamentoCompleta;
	String dataString;

	ArrayList<Processador> processadoresList = new ArrayList<Processador>();
	// A set, so each index is taken once: add answers whether the processor was not yet listed.
	HashSet<Integer> indiceDosProcessadoresQueFalharamOuTerminaram = new HashSet<Integer>();

	//Invoca o metodo que inicia as geracoes
	public void comecar() 
	{
		if(GerarEscalonadorMulti.habilita == 1)
		{
			setTamanhoDaJanela(GerarEscalonadorMulti.janelaDeMiopia);
			
			for(Processador proc:GerarEscalonadorMulti.processadoresList)
			{
				this.addProcessador(proc);
			}
	
			this.saidaDoEscalonamentoCompleta = "";
			this.saidasDosEscalonamentos = new String[this.processadoresList.size()];				//Inicializacao do array que guarda as seguencias das execucoes de cada processador
			for (int i = 0; i < this.saidasDosEscalonamentos.length; i++) 
			{
				this.saidasDosEscalonamentos[i] = "\n";
			}
			
			// Generation horizon grows with the largest task load and the window size; for example
			// a largest load of 3 and a window of 4 give arrivals drawn from 0 to 60. If no
			// processor has tasks the largest load is 0, so every arrival is 0.
			this.limiteDeGeracao = this.getMaiorCarga() * 5 * tamanhoDaJanela;		//Limite de chegada das ocorrencias: maior carga * 5 * tamanho da janela

			this.saidaDoEscalonamentoCompleta = this.saidaDoEscalonamentoCompleta + "Processors list and their tasks:\n\n";					//Imprime a saida
			for(Processador proc: this.processadoresList)
			{
				gerarInstantesDeOcorrenciaDasAperiodicas(proc);
				this.ordenarTarefas(proc);
				this.saidaDoEscalonamentoCompleta = this.saidaDoEscalonamentoCompleta + proc + "\n";					//Imprime a saida
				this.saidaDoEscalonamentoCompleta = this.saidaDoEscalonamentoCompleta + Utilitarios.imprimirListaString(proc.getTarefasOcorrenciasList(), "   ") + "\n";									//Imprime a saida
			}
	
			// O numero de vezes que o laco sera' executado depende do numero de processadores existentes e de quando eles terminaram o escalonamento
			//Realiza o escalonamento intercalado em cada processador
			while(this.numeroDeProcessadoresCompletados < this.processadoresList.size()) 
			{
				for(int z=0; z<this.processadoresList.size(); z++) 
				{
					//Se este processador não esta presente na lista dos indices dos processadores que falharam ou terminaram
					if(this.indiceDosProcessadoresQueFalharamOuTerminaram.contains(z) == false) 
					{
						this.escalonar(this.processadoresList.get(z), z);					//Realiza o escalonamento para este processador
					}
				}
			}
	
			for(int e=0; e<this.saidasDosEscalonamentos.length; e++) 
			{
				this.saidaDoEscalonamentoCompleta = this.saidaDoEscalonamentoCompleta + "Scheduling for processor " + this.processadoresList.get(e).getNome() + "\n";		//Imprime a saida
				this.saidaDoEscalonamentoCompleta = this.saidaDoEscalonamentoCompleta + this.saidasDosEscalonamentos[e] + "\n";			//Imprime a saida
			}
			salvarSaida(GerarEscalonadorMulti.nomeEsc);
	
			if(GerarEscalonadorMulti.jRadioButtonPlotarGrafico.isSelected())
				GUI_DesktopView.CriarJInternalFrame(new GUI_GraficoMulti2(this.getProcessadoresList(), (int) this.getLimiteDeGeracao(), GerarEscalonadorMulti.nomeEsc, this, this.getDataString()));
			else GUI_DesktopView.CriarJInternalFrame(new GUI_EstatisticasMulti2(this.getProcessadoresList(), GerarEscalonadorMulti.nomeEsc, this.getDataString()));
		}
		else
		{
			MultiMigracao migrando = new MultiMigracao();
			migrando.comecar();
		}
	}
	
	void ordenarTarefas(Processador proc)
	{
		//Monta a lista de ocorrencias para este processador
		proc.tarefasOcorrenciasList = GerarEscalonadorMulti.novoEsc.setPrioridade(proc.getTarefasOcorrenciasList());
		//Ordena essa lista
		Utilitarios.ordenarListaPorTempo(proc.getTarefasOcorrenciasList());
	}

	
	void gerarInstantesDeOcorrenciaDasAperiodicas(Processador proc)
	{
		int numeroSorteadas = 0;
		int indice;
		int multiplicador;
		int numeroDeTarefasQueOcorrerao;
		Tarefa tarefa;
		
		// The multiplier is 4 or 5, each with about even odds, so a window of 3 yields 12 or 15
		// occurrences per processor.
		multiplicador = Math.round(4 + (float) Math.random());
		numeroDeTarefasQueOcorrerao = multiplicador * this.tamanhoDaJanela;
		
		// Every task gets at least one occurrence before the random fill, so the total can exceed
		// the target when a processor has more tasks than that.
		for(TarefaAperiodica tarTemp: proc.getTarefasList())
		{
			criarTarefaOcorrencia(tarTemp, proc);
			numeroSorteadas++;
		}
		while(numeroSorteadas < numeroDeTarefasQueOcorrerao)
		{
			// Rounding can produce the list size itself, which is pulled back to the last index.
			// Because of this the last task is drawn about twice as often as the others, and the
			// first about half as often.
			indice =  (int) Math.round(Math.random() * proc.getTarefasList().size());
			if(indice == proc.getTarefasList().size())indice--;
			tarefa = (Tarefa) proc.getTarefasList().get(indice);	
			criarTarefaOcorrencia(tarefa, proc);
			numeroSorteadas++;
		}
	}
	

	void criarTarefaOcorrencia(Tarefa tarTemp, Processador proc)
	{
		float cheg;
		float c;
		TarefaBasica tarTempOcorrencia;
		
		//Sorteia o um instante que pode ter chegado
		cheg = Math.round(Math.random() * this.limiteDeGeracao); 
		//Enquanto este tempo de chegada ja foi atribuido para uma outra ocorrencia
		while((verificarSeOTempoJaFoiSorteado(cheg, tarTemp.getNome(), proc)) == true)
		{ 
			//Sorteia outro tempo
			cheg = Math.round(Math.random() * this.limiteDeGeracao); 
		}
		//Se houver variacao de carga
		if(this.variacao == true) 
		{ 
			//E criada uma ocorrencia da tarefa com uma carga distinta da sua carga original
			c = gerarCargaComVariacao(tarTemp.getCarga());
			tarTempOcorrencia = new TarefaBasica(tarTemp.getNome(), c, cheg);
			// The deadline is relative: the task's deadline is added to the occurrence's arrival.
			tarTempOcorrencia.setDeadline((cheg + tarTemp.getDeadline()));
		}
		else 
		{ 
			//Senao, a carga da ocorrencia e a mesmo da tarefa original
			tarTempOcorrencia = new TarefaBasica(tarTemp.getNome(), tarTemp.getCarga(), cheg);
			tarTempOcorrencia.setDeadline((cheg + tarTemp.getDeadline()));
		}
		//A ocorrencia leva os recursos da tarefa, que a migracao compara com os do processador
		if(tarTemp.getRecursos() != null)
			for(String recurso : tarTemp.getRecursos())
				tarTempOcorrencia.addRecursos(recurso);

		proc.addTarefaOcorrencia(tarTempOcorrencia);
		proc.addNumeroDeOcorrencias(tarTempOcorrencia.getNome());
		proc.addInstanteDeOcorrencias(tarTempOcorrencia.getNome(),cheg);
	}
	
	boolean verificarSeOTempoJaFoiSorteado(float tempo, String nomeTar, Processador proc) 
	{
		for(TarefaBasica tar:proc.getTarefasOcorrenciasList()) 
		{
			//Se o nome da ocorrencia ja estiver na lista de ocorrencias e tambem o mesmo tempo de chegada, return true
			if(tar.getNome().equals(nomeTar))
				if(tar.getChegada() == tempo)
					return true;
		}
		return false;
	}
			
	//Gera uma carga para uma ocorrencia com base na carga da tarefa original
	float gerarCargaComVariacao(float carg) 
	{
		// The varied load stays within plus or minus 10% of the original; a load of 10 becomes a
		// value from 9 up to, but not including, 11.
		return (float) (carg * (0.9 + (Math.random()*0.2)));
	}

	//Realiza o escalonamento da lista de ocorrencias de um determinado processador
	private void escalonar(Processador proc, int indiceProc) 
	{
		ArrayList<TarefaBasica> tarefasOcorrenciasList = proc.getTarefasOcorrenciasList();
		
		ArrayList<TarefaBasica> listaDeEspera = new ArrayList<TarefaBasica>();
		Utilitarios.imprimirLista(tarefasOcorrenciasList);
		System.out.println("");
		//Para cada uma das tarefas ainda nao executadas
		for(TarefaBasica tar:tarefasOcorrenciasList)
		{
			// Only occurrences that have already arrived by the processor's clock are candidates.
			// They keep the list's order, which is sorted by time.
			if(tar.getChegada() <= proc.getTempoProcessador())
				listaDeEspera.add(tar);
		}
		//If o processador está esperando pela próxima tarefa a chegar
		if(listaDeEspera.size() == 0)
		{
			// The first element is taken as the next arrival, which relies on the list being
			// sorted by arrival time.
			saidasDosEscalonamentos[indiceProc] = saidasDosEscalonamentos[indiceProc] + "Tempo " + proc.getTempoProcessador() + ": Processor idle" + " until " + proc.getTarefasOcorrenciasList().get(0).getChegada() + "\n";
			proc.setTempoProcessador(proc.getTarefasOcorrenciasList().get(0).getChegada());
			return;
		}
		if(listaDeEspera.size() == 1)
		{
			escalonarTarefa(listaDeEspera.get(0), proc, Math.max(proc.getTempoProcessador(), listaDeEspera.get(0).getChegada()), indiceProc);									//Realiza o escalonamento para esta tarefa
		}
		else
		{
			float tempoAtualTemp =  proc.getTempoProcessador();
			ArrayList<TarefaBasica> tarefasASeremAnalisadasList;
			int numeroRealDeTarefasParaProcessar;
			boolean feasible;
			
			// The window is capped at the number of waiting occurrences.
			if(listaDeEspera.size() <tamanhoDaJanela) numeroRealDeTarefasParaProcessar = listaDeEspera.size();
			else numeroRealDeTarefasParaProcessar = tamanhoDaJanela;
			
			tarefasASeremAnalisadasList = new ArrayList<TarefaBasica>(numeroRealDeTarefasParaProcessar);
			
			for(int i = 0; i < numeroRealDeTarefasParaProcessar; i++)
				tarefasASeremAnalisadasList.add(listaDeEspera.get(i));
			
				tarefasASeremAnalisadasList = GerarEscalonadorMulti.novoEsc.ordenaRecurso(tarefasASeremAnalisadasList);
				//Reordena a lista de tarefas para esta janela de miopia de acordo com o algoritmo de ordenacao de recursos
				Utilitarios.ordenarListaPorTempo(tarefasASeremAnalisadasList);
				// The clock is moved forward to the first arrival after the reordering, so the
				// feasibility check never starts before a task exists.
				tempoAtualTemp = Math.max(tarefasASeremAnalisadasList.get(0).getChegada(), tempoAtualTemp);
						
				feasible = verificarSeTodasTarefasCumpremSeusDeadlines(tarefasASeremAnalisadasList, tempoAtualTemp);
				
				if(feasible)
				{
					this.escalonarTarefa(tarefasASeremAnalisadasList.get(0), proc, tempoAtualTemp, indiceProc);									//Realiza o escalonamento para esta tarefa
				}
				else
				{
					// Index 0 means the very first task in the window already misses its deadline.
					// No reordering after it can help, so the failure is recorded and that task
					// runs anyway.
					if(this.indiceTarefaParaFazerBacktracking == 0)										//Senao, se considera que nao é feasible por um problema anterior, entao não e necessario analisar outras chances
					{
						this.saidasDosEscalonamentos[indiceProc] = this.saidasDosEscalonamentos[indiceProc] + "Backtracking failed: no possible backtracking to perform!\n";				//Mensagem de erro impressa na saida do escalonamento
						this.falhou = true;																		//Registra a falha
						this.escalonarTarefa(tarefasASeremAnalisadasList.get(0), proc, tempoAtualTemp, indiceProc);							//Escalonar a primeira tarefa do pior jeito só que analisando o recurso
					}
					else
					{
						// Where the window's first task stands; the backtracking puts the first
						// task of the order it finds there.
						int primeira = proc.getTarefasOcorrenciasList().indexOf(tarefasASeremAnalisadasList.get(0));
						// The shared backtracking index was set by the failed feasibility check
						// just before, so it must be read before any other check overwrites it.
						if((this.fazerBacktracking(tarefasASeremAnalisadasList, tarefasASeremAnalisadasList.get(this.indiceTarefaParaFazerBacktracking), proc, indiceProc, numeroRealDeTarefasParaProcessar)) == false) //Se houver um backtracking sendo feito, e depois analisado que nao e possivel realizar o escalonamento desta tarefa
						{
							this.saidasDosEscalonamentos[indiceProc] = this.saidasDosEscalonamentos[indiceProc] + "Backtracking failed: max number of backtrackings was reached!\n";			//Mensagem de erro impressa na saida do escalonamento
							this.falhou = true;																		//Registra a falha
							this.escalonarTarefa(tarefasASeremAnalisadasList.get(0), proc, tempoAtualTemp, indiceProc);							//Escalonar a primeira tarefa do pior jeito só que analisando o recurso
						}
						else
						{
							// A new call would sort the window by arrival again and undo the order
							// found, so its first task runs now.
							this.escalonarTarefa(proc.getTarefasOcorrenciasList().get(primeira), proc, tempoAtualTemp, indiceProc);
						}
					}
				}
			}
	}
	
	
	
	private void escalonarTarefa(TarefaBasica tarefaExecutando, Processador proc, float tempoAtual, int indiceProc) 
	{		 
		this.saidasDosEscalonamentos[indiceProc] = this.saidasDosEscalonamentos[indiceProc] + "Time " + tempoAtual + ": Task " + tarefaExecutando.getNome() +  " starts its execution\n";																										//Imprimir na tela a tarefa que esta sendo escalonada e o tempo que ela comecou a ser executada
		proc.addTempoInicioExecucao(tempoAtual, tarefaExecutando.getNome());														//Adiciona o tempo em que a ocorrencia desta tarefa comecou a ser executada (tempo atual), e o nome da tarefa
		// Execution is non-preemptive: the task occupies the processor for its whole load.
		tempoAtual = tempoAtual+tarefaExecutando.getCarga();																		//O tempo atual recebe o tempo atual + a duracao da tarefa executada
		this.saidasDosEscalonamentos[indiceProc] = this.saidasDosEscalonamentos[indiceProc] + "Time " + tempoAtual + ": Task " + tarefaExecutando.getNome() +  " finishes its execution\n";	//Imprimir na tela a tarefa que esta sendo escalonada e o tempo que ela terminou a ser executada
		if(tarefaExecutando.getDeadline() < tempoAtual) 																			//Se perder o deadline
		{																											
			this.saidasDosEscalonamentos[indiceProc] = this.saidasDosEscalonamentos[indiceProc] + "             Task " + tarefaExecutando.getNome() +  " lost its deadline (" + tarefaExecutando.getDeadline() + ")\n";				//Imprimir uma mensagem de aviso
			proc.addPerdaDeDeadline(tarefaExecutando.getNome(), tempoAtual, tarefaExecutando.getDeadline());								//e registri-la
		}
		proc.addTempoTerminoExecucao(tempoAtual, tarefaExecutando.getNome());														//Adiciona o tempo em que a ocorrencia desta tarefa terminou de ser executada (tempo atual), e o nome da tarefa
		proc.addTempoEntrega(tempoAtual, tarefaExecutando.getChegada(), tarefaExecutando.getNome());								//Registra o tempo de entrega, que e o tempo que esta tarefa levou desde a sua chegada ate a sua completa execucao e entrega
		// Removal relies on object identity or equals, and it keeps the occurrence list shrinking
		// until the processor is marked finished.
		proc.getTarefasOcorrenciasList().remove(tarefaExecutando);																	//Remover a tarefa em execucao da lista de ocorrencias
		proc.setTempoProcessador(tempoAtual);																						//Seta o tempo do processador para o tempo atual
		if(proc.getTarefasOcorrenciasList().size() == 0)																			//Se a lista esta' vazia e o escalonamento foi concluido		
		{																											
			this.numeroDeProcessadoresCompletados++;																				//Se o processador completou e incrementa o numero de numero de processadores que completaram
			this.indiceDosProcessadoresQueFalharamOuTerminaram.add(indiceProc);														//Inclui o indice do processador que completou
			this.saidasDosEscalonamentos[indiceProc] = this.saidasDosEscalonamentos[indiceProc] + "End of scheduling for processor " + proc.getNome() + "\n";
		}
		proc.addIndiceDaJanelaAtual();																								//Incrementa o indice para pular de acordo com a janela de miopia
	}
	
	private boolean verificarSeTodasTarefasCumpremSeusDeadlines(ArrayList<TarefaBasica> tarefas, float tempoAtualTemp) 
	{
		// An empty list yields false, so an empty window counts as infeasible.
		boolean retorno = false;

		//Para cada uma das tarefas a seres escalonadas
		int indice = -1;																												//Inicializacao do indice
		for(TarefaBasica tar:tarefas)
		{
			indice++;																													//Tratamento do indice
			//Verifica se, ao tentar colocar esta tarefa, ela perdera o deadline. Se perder, faz-se necessario que verifique a opcao de fazer um backtracking antes de continuar
			if(verificarDeadline(Math.max(tempoAtualTemp, tar.getChegada()), tar) != true)
			{																															//Verifica se esta ocorrencia ira ou nao perder o deadline
				// The position of the first task to miss its deadline is kept for the caller. The
				// value from the last failing call is the one that counts.
				this.indiceTarefaParaFazerBacktracking = indice;																		//Atribui a 'indiceTarefaParaFazerBacktracking' o indice, pois ele sera utilizado para fazer o backtracking
				retorno = false;
				break;
			}
			else
			{
				if(tar.getChegada() > tempoAtualTemp)																				//Verifica se a ocorrencia sendo analisada chega depois do tempo atual
				{
					// Example: clock 5, arrival 8, load 2 gives a new clock of 10.
					tempoAtualTemp = Math.max(((tar.getCarga() + tar.getChegada())),tempoAtualTemp);									//se chegar depois, o tempo atual passa a ser a chegada desta tarefa + a sua carga, senao, o tempo atual recebe o tempo atual + o tempo de processamento (carga) desta tarefa
				}
				else
				{
					tempoAtualTemp = tempoAtualTemp+tar.getCarga();	
				}
				
				retorno = true;
			}
		}
		return retorno;
	}

	//Verifica se o processamento da tarefa ultrapassa ou não o deadline
	private boolean verificarDeadline(float tempoInicio, TarefaBasica tarefa)
	{
		// Finishing exactly at the deadline counts as meeting it.
		if((tempoInicio + tarefa.getCarga()) <= tarefa.getDeadline()) 
			return true;
		return false;
	}

	//Tentativa de fazer um backtracking para que a tarefa seja executada dentro do seu prazo
	private boolean fazerBacktracking(ArrayList<TarefaBasica> tarefas, TarefaBasica tar, Processador proc, int indiceProc, int numeroRealDeTarefasParaProcessar) 
	{
		this.saidasDosEscalonamentos[indiceProc] = this.saidasDosEscalonamentos[indiceProc] + " >> Backtracking:\n" + Utilitarios.imprimirListaString(tarefas,"    ");
		float tempoAtualTemp = 0;																																															//Tempo atual sendo atualizado enquanto um escalonamento e executado
		ArrayList<TarefaBasica> tarefasTempList;																							//Lista temporaria para executar o escalonamento
		TarefaBasica[] tarefasArray;
		PermutationGenerator permutacoes;
		int[] indices;
		tarefasTempList = new ArrayList<TarefaBasica>();
		tarefasArray = new TarefaBasica[tarefas.size()];
		tarefas.toArray(tarefasArray);
		// Every ordering of the window is tried, which is n! cases; a window of 6 means 720
		// checks.
		permutacoes = new PermutationGenerator(tarefas.size());

		//Enquanto ainda houver uma permutacao a ser processada
		while(permutacoes.hasMore()) 															
		{																															
			indices = permutacoes.getNext();
			//Coloca as tarefas em tarefasList na posicao indicada por cada posicao da permutacao
			for(int i=0; i<indices.length; i++) 																					
			{																														
				tarefasTempList.add(tarefasArray[indices[i]]);
			}																														
			
			// Each ordering starts at the later of its first arrival and the processor's clock.
			tempoAtualTemp =  Math.max(tarefasTempList.get(0).getChegada(), proc.getTempoProcessador());
			
			boolean feasible = verificarSeTodasTarefasCumpremSeusDeadlines(tarefasTempList, tempoAtualTemp);
			
			if(feasible)
			{
				//Lista de ocorrencias temporaria, ou seja, possui os mesmos elementos da lista original de ocorrencias da tarefa
				ArrayList<TarefaBasica> listaTemporaria = new ArrayList<TarefaBasica>();
				listaTemporaria.addAll(proc.getTarefasOcorrenciasList());
				Utilitarios.imprimirLista(listaTemporaria, "Temporary List ");
				int e=0;
				int indice = 0;
				//Altera este elemento do resultado do backtracking com o seu lugar corresponte na lista original, ou seja, faz um backtracking na lista de ocorrencias original
				for(TarefaBasica tarTemp:tarefasTempList) 
				{
					// Each permuted task takes the position the original window element held.
					indice = proc.getTarefasOcorrenciasList().indexOf(tarefas.get(e));
					listaTemporaria.set(indice, tarTemp);
					e++;
				}
				Utilitarios.imprimirLista(listaTemporaria, "Temporary List 2 ");
				proc.setTarefasOcorrenciasList(listaTemporaria);
				this.saidasDosEscalonamentos[indiceProc] = this.saidasDosEscalonamentos[indiceProc] + " >> Backtracking found a solution:\n" + Utilitarios.imprimirListaString(tarefasTempList, "    ");
				return true;
			}
			else
			{
				tarefasTempList.clear();
			}
			
			
		}
		this.saidasDosEscalonamentos[indiceProc] = this.saidasDosEscalonamentos[indiceProc] + " >> Backtracking could not find a solution!\n";
		return false;
		
	}


	float getLimiteDeGeracao() 
	{
		return limiteDeGeracao;
	}

	public ArrayList<Processador> getProcessadoresList() 
	{
		return processadoresList;
	}

	public String getDataString() 
	{
		Date data = new Date();
		// A new timestamp is taken on every call, to the second, so it can differ from the one
		// used in the output file name.
		Format formatter = new SimpleDateFormat("dd-MMM-HH-mm-ss");
		String s = formatter.format(data);
		this.dataString = s;
		return this.dataString;
	}

	public void setTamanhoDaJanela(int tamanhoDaJanela)
	{
		this.tamanhoDaJanela = tamanhoDaJanela;
	}
	
	void setVariacao(boolean flag)
	{
		this.variacao = flag;
	}
	
	public void addProcessador(Processador proc)
	{
		this.processadoresList.add(proc);
	}
	
	float getMaiorCarga()
	{
		float maiorCarga = 0;

		for(Processador proc:this.processadoresList)
		{
			for(Tarefa tar: proc.getTarefasListTarefa())
			{
				maiorCarga = Math.max(maiorCarga, tar.getCarga());
			}
		}
		return maiorCarga;
	}
	
	public void salvarSaida(String algoritmo)
	{
		try
		{
			String caminho;
			String s;
			File file;
			FileWriter writer;
			Date data = new Date();
			Escalonadores escalonadores = new Escalonadores();
			// Files are written to the scheduler directory, named after the algorithm plus a
			// timestamp.
			caminho = escalonadores.getDiretorio().getAbsolutePath();
			Format formatter = new SimpleDateFormat("dd-MMM-HH-mm-ss");
			s = formatter.format(data);
			file = new File(caminho,algoritmo + s + ".txt");
			writer = new FileWriter(file);
			// The last character, the trailing newline, is dropped. An empty output makes the
			// length -1 and the write fails.
			writer.write(this.saidaDoEscalonamentoCompleta,0,this.saidaDoEscalonamentoCompleta.length()-1);
			writer.close();
		}
		catch(IOException e)
		{
			JOptionPane.showMessageDialog(null, "Error saving scheduler's output!" ,"Error...", JOptionPane.OK_OPTION);
		}
	}
	
	public void salvarEntrada(String algoritmo)
	{
		String entrada = "";
		entrada = entrada + processadoresList.size() + "\n";
		
		for(Processador proc: processadoresList)
		{
			entrada = entrada + proc.getNome() + "\n";
		}
		// Input layout: processor count, one name per line, the window size, then one line per
		// task.
		entrada = entrada + tamanhoDaJanela + "\n";
		
		for(Processador proc: processadoresList)
		{
			for(int i = 0; i < proc.getTarefasList().size(); i++)
			{
				entrada = entrada + "Processor = " + proc.getNome() + ", Name = " + proc.getTarefasList().get(i).getNome() + ", Load = " + proc.getTarefasList().get(i).getCarga() + ", Deadline = " + proc.getTarefasList().get(i).getDeadline() + ", Resources = ";
				try
				{
					// A task whose resources cannot be listed still gets its line ended by the
					// finally block.
					for(Object recurso:proc.getTarefasList().get(i).getRecursos())
					{
						entrada = entrada + recurso + " ";
					}
				}
				catch(Exception e)
				{
					//Tarefa sem lista de recursos: nada a listar
				}
				finally
				{
					entrada = entrada + "\n";
				}
			}
		}
		try
		{
			String caminho;
			String s;
			File file;
			FileWriter writer;
			Date data = new Date();
			Format formatter = new SimpleDateFormat("dd-MMM-HH-mm-ss");
			s = formatter.format(data);
			// The input timestamp is stored in dataString, but getDataString replaces it on its
			// next call.
			this.dataString = s;
			Escalonadores escalonadores = new Escalonadores();
			caminho = escalonadores.getDiretorio().getAbsolutePath();
			file = new File(caminho,algoritmo + s + " INPUT.txt");
			writer = new FileWriter(file);
			// As with the output file, the last newline is cut off.
			writer.write(entrada,0,entrada.length()-1);
			writer.close();
		}
		catch(IOException e)
		{
			JOptionPane.showMessageDialog(null, "Error saving scheduler's output!" ,"Error...", JOptionPane.OK_OPTION);
		}
	}
}
