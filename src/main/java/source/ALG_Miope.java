package source;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;

import javax.swing.JOptionPane;

/**
 * Myopic scheduler. Each processor's aperiodic tasks are expanded into randomly timed occurrences,
 * and those are dispatched one at a time. Before each dispatch, a window of at most
 * tamanhoDaJanela ready occurrences is checked for deadline feasibility, and the window is
 * reordered by backtracking when the check fails.
 */
public class ALG_Miope
{
    /**
     * Each processor keeps its own task definitions, the occurrence list being consumed, its clock
     * and per-task statistics.
     */
    ArrayList<Processador> processadoresList = new ArrayList<Processador>(); //lista dos processadores com suas respectivas tarefas e dados
    float limiteDeGeracao; //limite da geração dos instantes de chegada das tarefas ocorrências
    int tamanhoDaJanela;
    int numeroDeProcessadoresCompletados; //número de processadores que completaram o escalonamento (que terminaram de executar todas as suas tarefas)
    /**
     * This is set by the feasibility check as the first window position that misses its deadline,
     * and is read right after the check returns.
     */
    int indiceTarefaParaFazerBacktracking; // índice para saber qual a tarefa que caso não possa ser escalonada no seu tempo, fará backtracking na janela de tarefas
    boolean variacao; //boolean onde se true gera-se tarefas ocorrência com carga+-10% carga original da tarefa aperiódica
    // A set, so each index is taken once: add answers whether the processor was not yet listed.
    HashSet<Integer> indiceDosProcessadoresQueFalharamOuTerminaram = new HashSet<Integer>();  //lista com os indices dos processadores que falharam ou terminaram o escalonamento
    /**
     * Set to true at the first unrecoverable miss on any processor and shared by all processors.
     */
    boolean falhou; //se falhou em escalonar alguma tarefa, vai ser true
    String[] saidasDosEscalonamentos;
    String saidaDoEscalonamentoCompleta;
    String dataString;


    public void comecar()
    {
        saidaDoEscalonamentoCompleta = "";
        saidasDosEscalonamentos = new String[processadoresList.size()];
        for(int i = 0; i < saidasDosEscalonamentos.length; i++)
            saidasDosEscalonamentos[i] = "\n";


        //o limiteDeGeracao é a maior carga das tarefas vezes 5, multiplicado pelo tamanho da janela
        limiteDeGeracao = getMaiorCarga() * 5f * tamanhoDaJanela;


        //armaenando a saída de tudo
        saidaDoEscalonamentoCompleta += "Processors list and their tasks:\n\n";

        //comeco imprimindo todos os processadores com todas as tarefas deles
        for(Processador proc : processadoresList)
        {
            gerarInstantesDeOcorrenciaDasAperiodicas(proc); //gera tarefas ocorrências para este processador de suas tarefas aperiódicas
            // The list is sorted by deadline, so the first occurrences of the ready list form the
            // EDF-like window.
            ordenarTarefasPorDeadlineRelativo(proc); //ordena pelo deadline relativo; assim a janela servirá como se fosse o escalonamento por EDF

            saidaDoEscalonamentoCompleta+=proc+"\n";
            saidaDoEscalonamentoCompleta+=Utilitarios.imprimirListaString(proc.getTarefasOcorrenciasList(), "   ")+"\n";
            Utilitarios.imprimirLista(proc.getTarefasOcorrenciasList(), "   "); //imprimindo as tarefas ocorrência();
        }

        //depois de ter gerado os instantes de ocorrência das tarefas de cada processador
        while(numeroDeProcessadoresCompletados < processadoresList.size())
        {
            //essa condição verifica se todos os processadores completaram o escalonamento
            for(int z = 0; z < processadoresList.size(); z++)
                if(!indiceDosProcessadoresQueFalharamOuTerminaram.contains(z))
                    escalonar(processadoresList.get(z), z);     //o escalonamento do índice deste processador
        }//fim while


        //terminado de escalonar, vamos imprimir que cada processador terminou
        for(int e = 0; e < saidasDosEscalonamentos.length; e++)
        {
            saidaDoEscalonamentoCompleta+="Scheduling for processor "+processadoresList.get(e).getNome()+"\n";
            saidaDoEscalonamentoCompleta+=saidasDosEscalonamentos[e]+"\n";
        }

        //salvar a saída automaticamente
        salvarSaida("Miopic");

        //salvar a entrada automaticamente
        salvarEntrada("Miopic");
    }


    /**ordena na lista um deadline relativo e não um absoluto*/
    void ordenarTarefasPorDeadlineRelativo(Processador proc)
    {
        Utilitarios.ordenarListaPorDeadlineRelativo(proc.getTarefasOcorrenciasList());
    }


    //gera as tarefas ocorrência; o multiplicador é 4 ou 5
    void gerarInstantesDeOcorrenciaDasAperiodicas(Processador proc)
    {
        //soma-se 4, pois começa com uma geração aumentada, de no mínimo 4 vezes o tamanho da janela
         int numeroSorteadas = 0;
        // Math.random() is in [0,1), so this rounds to 4 below 0.5 and to 5 from 0.5 up; the
        // multiplier is always 4 or 5.
        int multiplicador = Math.round(4 + (float)Math.random());
        int numeroDeTarefasQueOcorrerao = multiplicador*tamanhoDaJanela;


        //garantindo que ocorra todas as tarefas, no outro for, eu já penso nisso!
        for(Tarefa tarefa : proc.getTarefasList())
        {
                criarTarefaOcorrencia(tarefa, proc);
                numeroSorteadas++;
        }


        // Counting starts after the guaranteed occurrences, so the total is
        // multiplicador*tamanhoDaJanela. If a processor has more tasks than that, this loop adds
        // nothing and each task still occurs once; a processor with no task gets no occurrence.
        for(int j = numeroSorteadas; j < numeroDeTarefasQueOcorrerao && numeroSorteadas > 0; j++)
        {

            // Rounding random*size yields 0..size inclusive, so size itself can come out and is
            // pulled back to the last valid index. For example, with 3 tasks, 2.7 rounds to 3 and
            // becomes 2.
            int indice = (int)Math.round(Math.random()*proc.getTarefasList().size()); //sorteando um indice
            if(indice == proc.getTarefasList().size())  //consertando o erro q foi devido ao arredondamento
                indice--;
            Tarefa tarefa = proc.getTarefasList().get(indice);//obtem esta tarefa sorteada
            criarTarefaOcorrencia(tarefa, proc);
        }//fim for

    }//fim gerarInstantes


    void criarTarefaOcorrencia(Tarefa tarTemp, Processador proc)
    {
        // Arrival times are whole numbers stored as float, so equality against earlier arrivals is
        // exact.
        float cheg = (float)Math.round(Math.random()*limiteDeGeracao);

        //para não gerar tarefas iguais ao mesmo tempo
        while(verificarSeOTempoJaFoiSorteado(cheg, tarTemp.getNome(), proc))
        {
            cheg = (float)Math.round(Math.random()*limiteDeGeracao);
        }

        TarefaBasica tarTempOcorrencia;

        if(variacao==true)
        {
            float c = gerarCargaComVariacao(tarTemp.getCarga());
            tarTempOcorrencia = new TarefaBasica(tarTemp.getNome(), c, cheg);
            // The stored deadline is absolute: arrival plus the task's relative deadline. For
            // example, arrival 12 with relative deadline 8 gives 20.
            tarTempOcorrencia.setDeadline(cheg + tarTemp.getDeadline());
        }
        else
        {
            tarTempOcorrencia = new TarefaBasica(tarTemp.getNome(), tarTemp.getCarga(), cheg);
            tarTempOcorrencia.setDeadline(cheg + tarTemp.getDeadline());
        }

        if(tarTemp.getRecursos() != null)
            for(String recurso : tarTemp.getRecursos())
                tarTempOcorrencia.addRecursos(recurso);

        proc.addTarefaOcorrencia(tarTempOcorrencia);   //adiciona a tarefa ocorrencia no processador
        proc.addNumeroDeOcorrencias(tarTempOcorrencia.getNome());    //adiciona que devido a tar, o processador vai ter mais uma ocorrência de cada tarefa
        proc.addInstanteDeOcorrencias(tarTempOcorrencia.getNome(), cheg);   //adiciona este instante de ocorrência para esta tarefa neste processador
    }//fim criarTarefaOcorrencia



    boolean verificarSeOTempoJaFoiSorteado(float tempo, String nomeTar,  Processador proc)
    {
        for(TarefaBasica tar : proc.getTarefasOcorrenciasList())
            if(tar.getNome().equals(nomeTar) && tar.getChegada()==tempo)
                return true;

        return false;
    }//fim verificarSeOTempoJaFoiSorteado


    /**
     * Scales the load by a factor in [0.9, 1.1). For example, a load of 10 becomes a value from 9
     * up to just under 11.
     */
    float gerarCargaComVariacao(float carg)
    {
        //esse é o intervalo +- 10% do valor da carga original, ou seja, entre 90% até 110% da carga original
        return (float)(carg*(0.90+Math.random()*0.2));
    }//fim gerarCargaComVariacao




    private void escalonar(Processador proc, int indiceProc)
    {

        //executo as tarefas que estão no processador, enquanto houver
        ArrayList<TarefaBasica> tarefasOcorrenciasList = proc.getTarefasOcorrenciasList(); //pegar tarefas ocorrencias que este processador tem no momento
        ArrayList<TarefaBasica> listaDeEspera = new ArrayList<TarefaBasica>();

        //primeiro criar uma lista com as tarefas que já estão para serem executadas
        for(TarefaBasica tar : tarefasOcorrenciasList)
        {
            // The ready list keeps the order of the occurrence list, so the window takes its first
            // entries.
            if(tar.getChegada() <= proc.getTempoProcessador())
                listaDeEspera.add(tar);
        }

        //verifico se a lista de espera está vazia, e se ela estiver, devo passar o tempo do processador para o início da execução da primeira tarefa da lista de tarefas ocorrências
        if(listaDeEspera.size() == 0)
        {
            // A processor given no task ends at once, as one whose last task has run.
            if(tarefasOcorrenciasList.isEmpty())
            {
                terminarProcessador(proc, indiceProc);
                return;
            }
            // Time jumps to the arrival of the list's first entry, and the next call re-evaluates.
            saidasDosEscalonamentos[indiceProc] += "Tempo "+proc.getTempoProcessador()+": Processor idle until "+proc.getTarefasOcorrenciasList().get(0).getChegada()+"\n"; //guardando o que foi executado em dado tempo
            proc.setTempoProcessador(proc.getTarefasOcorrenciasList().get(0).getChegada());
            return;
        }
        else if (listaDeEspera.size() == 1)
        {
            // A single ready task is dispatched without any feasibility or backtracking check; a
            // late finish is only recorded as a lost deadline.
            escalonarTarefa(listaDeEspera.get(0), proc, Math.max(proc.getTempoProcessador(), listaDeEspera.get(0).getChegada()), indiceProc);
            return;
        }



        //aqui começa caso a lista de espera tenha mais de uma tarefa ("!= 1" equivale a "> 1"
        float tempoAtualTemp = proc.getTempoProcessador();

        int numeroRealDeTarefasParaProcessar = 0;

        // The window size is min(ready tasks, tamanhoDaJanela).
        if(listaDeEspera.size()<tamanhoDaJanela)
            numeroRealDeTarefasParaProcessar = listaDeEspera.size();
        else
            numeroRealDeTarefasParaProcessar = tamanhoDaJanela;

        //lista de tarefas a seram consideradas e tentadas a analisar deadline e se conseguir, elas serão escalonadas na ordem desta lista
        //essa lista tem a mesma ordem da lista de espera; o número de tarefas é o tamanhoDaJanela, ou menos se houver menos tarefas disponíveis neste tempo

        ArrayList<TarefaBasica> tarefasASeremAnalisadasList = new ArrayList<TarefaBasica>(numeroRealDeTarefasParaProcessar);

        //pegando todas as tarefas que "cabem" na janela e passando a partir do inicio da lista dasestarefas para espera
        for (int i = 0; i < numeroRealDeTarefasParaProcessar; i++) {
            tarefasASeremAnalisadasList.add(listaDeEspera.get(i));
        }

        //para atualizar o tempoAtual temp para o inicio de execução, que pode ser tanto o tempo do processador, quanto o instante da chegada da tarefa, do qual vamos ver a aviabilidade primeiro de duas tarefas
        tempoAtualTemp = Math.max(tarefasASeremAnalisadasList.get(0).getChegada(), tempoAtualTemp);

        //para verificar se todas as tarefas conseguem ser escalonadas dentro de seus deadlines
        boolean feasible = verificarSeTodasTarefasCumpremSeusDeadlines(tarefasASeremAnalisadasList, tempoAtualTemp);

        /*feasivel significa que é viável, que cada tarefa na janela é escalonada dentre do seu respectivo deadline*/
        if(feasible)
        {
            escalonarTarefa(tarefasASeremAnalisadasList.get(0), proc, tempoAtualTemp, indiceProc);
        }
        else    //deu não feasible
        {
            //se a tarefa que falhou for a primeira da janela, não é possível fazer um backtracking.


            if(indiceTarefaParaFazerBacktracking == 0)
            {
                saidasDosEscalonamentos[indiceProc] += "Backtracking failed: no possible backtracking to perform!\n";
                //se não é possível fazer um backtraqcking, o escalonador FALHOU!
                falhou = true;
                // Even after failure the first task is run, so time advances and the outer loop
                // keeps progressing; falhou is never reset.
                escalonarTarefa(tarefasASeremAnalisadasList.get(0), proc, tempoAtualTemp, indiceProc);
                return;
            }//fim if
            else//aqui a tarefa que falhou não é a primeira, e logo o backtracking é possível realizar
            {
                //se o backtracking não encontrar solução, o escalonador falha; senão, chama o escalonar novamente
                if(!fazerBacktracking(tarefasASeremAnalisadasList, tarefasASeremAnalisadasList.get(indiceTarefaParaFazerBacktracking), proc, indiceProc, numeroRealDeTarefasParaProcessar))
                {
                    saidasDosEscalonamentos[indiceProc] += "Backtracking failed: max number of backtrackings was reached!\n";
                    //se não é possível fazer um backtraqcking, o escalonador FALHOU!
                    falhou = true;
                    escalonarTarefa(tarefasASeremAnalisadasList.get(0), proc, tempoAtualTemp, indiceProc);
                    return;
                }
                else
                {
                    //REALIZADO COM SUCESSO O BACKTRAKING, ENTÃO CHAMO O ESCALONAR NOVAMENTE
                    escalonar(proc,indiceProc);
                }

            }//fim else
        }//fim else

    }//fim escalonar

    private void escalonarTarefa(TarefaBasica tarefaExecutando, Processador proc, float tempoAtual, int indiceProc)
    {
        saidasDosEscalonamentos[indiceProc]+="Time "+tempoAtual+": Task "+tarefaExecutando.getNome()+" starts its execution\n"; //guardando o que foi executado em dado tempo
        proc.addTempoInicioExecucao(tempoAtual, tarefaExecutando.getNome());
        tempoAtual +=tarefaExecutando.getCarga();    //tempoAtual = tempoAtual + tarefaExecutando.getCarga();
        saidasDosEscalonamentos[indiceProc]+="Time "+tempoAtual+": Task "+tarefaExecutando.getNome()+" finishes its execution\n"; //guardando o que foi executado em dado tempo

        // Only a strictly later finish is a loss, matching the <= test used during feasibility.
        if(tarefaExecutando.getDeadline() < tempoAtual)
        {
            saidasDosEscalonamentos[indiceProc]+="             Task "+tarefaExecutando.getNome()+" lost its deadline ("+tarefaExecutando.getDeadline()+")\n"; //guardando o que foi executado em dado tempo
            proc.addPerdaDeDeadline(tarefaExecutando.getNome(),tempoAtual, tarefaExecutando.getDeadline());
        }

        proc.addTempoTerminoExecucao(tempoAtual, tarefaExecutando.getNome());
        proc.addTempoEntrega(tempoAtual, tarefaExecutando.getChegada(), tarefaExecutando.getNome());

        // Removing the occurrence from the list is what drives termination; an empty list marks
        // the processor complete.
        proc.getTarefasOcorrenciasList().remove(tarefaExecutando);
        proc.setTempoProcessador(tempoAtual);

        /**se o processador está com a lista de tarefas vazia, então o processador foi completamente
         * escalonado.
         */

        if(proc.getTarefasOcorrenciasList().size() == 0)
            terminarProcessador(proc, indiceProc);

        // Advanced once per dispatched occurrence.
        proc.addIndiceDaJanelaAtual();
    }//fim escalonarTarefa

    /** Marks the processor as having completed its scheduling. */
    private void terminarProcessador(Processador proc, int indiceProc)
    {
        //incremento na lista de saída o termino
        numeroDeProcessadoresCompletados++;
        // A listed index is skipped by the loop in comecar and never scheduled again.
        indiceDosProcessadoresQueFalharamOuTerminaram.add(indiceProc);
        saidasDosEscalonamentos[indiceProc]+="End of scheduling for processor "+proc.getNome()+"\n"; //guardando o que foi executado em dado tempo
    }




    /**
     * Simulates the tasks back to back in list order from tempoAtualTemp. It returns false for an
     * empty list or at the first miss. For example, tasks (arr 0, load 2, dl 3) and (arr 1, load
     * 2, dl 5) started at 0 finish at 2 and 4, so the result is feasible.
     */
    private boolean verificarSeTodasTarefasCumpremSeusDeadlines(ArrayList<TarefaBasica> tarefas, float tempoAtualTemp)
    {
        boolean retorno = false;
        int indice = -1;
        for(TarefaBasica tar : tarefas)
        {
            indice++;
            /**para garantir que nunca inicie uma tarefa
             * num tempo menor do que a sua chegada
             *
             */
            
            if(!verificarDeadline(Math.max(tempoAtualTemp, tar.getChegada()), tar))
            {
                indiceTarefaParaFazerBacktracking = indice;
                retorno = false;
                break;
            }

            /*a variavel tempo atual tempo se dar por avaliar qual o tempo dentre: inicio tarefa atual e o termino da tarefa anteriro, ou SEJA, para SER FACTIVEL, o inicio da atual TEM QUE SER maior ou igual ao termino da anterior, ou seja, a maior chance de viabilidade é quando as tarefas são sequencialmente ligadas, uma logo após a outra em tempo de processamento, semn interlvalos ocios-vagos*/

            if(tar.getChegada() > tempoAtualTemp)
                tempoAtualTemp = Math.max(tar.getCarga()+tar.getChegada(), tempoAtualTemp);
            else
                tempoAtualTemp = tar.getCarga() + tempoAtualTemp;

            retorno = true;
        }//fim for

        return retorno;
    }//fim verificarSeTodasTarefasCumpremSeusDeadlines




    /**verifica se a tarefa iniciada em tempoInicio termina até o seu deadline*/
    private boolean verificarDeadline(float tempoInicio, TarefaBasica tarefa)
    {
        // Finishing exactly at the deadline counts as meeting it.
        if((tempoInicio + tarefa.getCarga()) <= tarefa.getDeadline())
            return true;
        else
            return false;
    }



    //vou chamar o backtracking que vai testar as permutações das tarefas da janela
    private boolean fazerBacktracking(ArrayList<TarefaBasica> tarefas, TarefaBasica tar, Processador proc, int indiceProc, int numeroRealDeTarefasParaProcessar)
    {
            //salvar saída com o antes do backtracking

        saidasDosEscalonamentos[indiceProc]+=" >> Backtracking:\n"+Utilitarios.imprimirListaString(tarefas, "    ");

        float tempoAtualTemp = 0;
        ArrayList<TarefaBasica> tarefasTempList = new ArrayList<TarefaBasica>();

        // Create an array of all of the task instances in the list.
        TarefaBasica[] tarefasArray = new TarefaBasica[tarefas.size()];
        tarefas.toArray(tarefasArray);

        // Create a permutation generator object.
        PermutationGenerator permutacoes = new PermutationGenerator(tarefas.size());


        // Tries every ordering of the window, n! for n tasks, and keeps the first feasible one.
        while(permutacoes.hasMore())
        {
            int[] indices = permutacoes.getNext();
            for(int i = 0; i < indices.length; i++)
            {
              tarefasTempList.add(tarefasArray[indices[i]]);
            }

            // Each permutation starts at the later of its own first arrival and the processor's
            // current time.
            tempoAtualTemp = Math.max(tarefasTempList.get(0).getChegada(), proc.getTempoProcessador());

            boolean feasible = verificarSeTodasTarefasCumpremSeusDeadlines(tarefasTempList, tempoAtualTemp);

            if(feasible)
            {
                //copio a lista de tarefas ocorrencias do processador numa lista temporária e
                //insiro cada tarefa reordenada na posição que a tarefa original da janela
                //ocupa na lista do processador; no final, a lista temporária passa a ser a
                //lista de tarefas ocorrência do processador

                ArrayList<TarefaBasica> listaTemporaria = new ArrayList<TarefaBasica>();
                listaTemporaria.addAll(proc.getTarefasOcorrenciasList());

                Utilitarios.imprimirLista(listaTemporaria, "Temporary List ");
                int posicao = 0; //para manter controle do indice das novas tarefas
                int indice = 0;
                for(TarefaBasica tarTemp : tarefasTempList)
                {
                    // Each reordered task takes the position held in the processor's list by
                    // the window task of the same rank.
                    indice = proc.getTarefasOcorrenciasList().indexOf(tarefas.get(posicao));
                    listaTemporaria.set(indice, tarTemp);
                    posicao++;
                }
                //termino do laço dos for, agora atualizo a lista de tarefas do processador
                Utilitarios.imprimirLista(listaTemporaria, "Temporary List 2 ");

                // The processor's list is replaced with the new list rather than edited in place.
                proc.setTarefasOcorrenciasList(listaTemporaria);
                //salvar saída com nova ordem

                saidasDosEscalonamentos[indiceProc]+=" >> Backtracking found a solution:\n"+Utilitarios.imprimirListaString(tarefasTempList, "    ");

                return true;
            }//fiml if
            else
            {
                //limpar lista de teste para testar a outra permutação
                tarefasTempList.clear();
            }//fim else

        }//fim while
        //chegou aqui, é porque nenhuma das permutações é possível
        saidasDosEscalonamentos[indiceProc]+=" >> Backtracking could not find a solution!\n";
        return false;
    }//fim fazerBacktracking



    float getLimiteDeGeracao()
    {
        return limiteDeGeracao;
    }


    public ArrayList<Processador> getProcessadoresList()
    {
        return processadoresList;
    }//fim getProcessadoresList

    public String getDataString()
    {
        return dataString;
    }




    public void setTamanhoDaJanela(int tamanhoDaJanela)
    {
        this.tamanhoDaJanela = tamanhoDaJanela;
    }

    void setVariacao(boolean variacao)
    {
        this.variacao = variacao;
    }



    public void addProcessador(Processador proc)
    {
        processadoresList.add(proc);
    }

    //vou buscar a maior carga dentre as das tarefas do sistema
    float getMaiorCarga()
    {
        float maiorCarga = 0;

        for(Processador proc : processadoresList)
        {
            // Returns 0 when no processor has tasks, which makes limiteDeGeracao 0 and every
            // arrival 0.
            for(Tarefa tar : proc.getTarefasListTarefa())
            {
                maiorCarga = Math.max(maiorCarga, tar.getCarga());
            }
        }
        return maiorCarga;
    }//fim getMaiorCarga


    /*métodos para salvar arquivos*/

    public void salvarSaida(String algoritmo)
    {
        try
        {
             //dados para identificar o testes com o mesmo algoritmo
            Date data = new Date();
            // The name has second resolution, so two saves by the same algorithm in the same
            // second write to the same file.
            Format formatter = new SimpleDateFormat("dd-MMM-HH-mm-ss");
            String dataFormatada = formatter.format(data);


            // abrindo o arquivo
            File file = new File(algoritmo+dataFormatada+".txt");
            FileWriter writer = new FileWriter(file);

             // Writes all but the last character, dropping the trailing newline.
             writer.write(saidaDoEscalonamentoCompleta, 0, saidaDoEscalonamentoCompleta.length() -1);
            //fecha writer e arquivo
            writer.close();
        }
        catch(IOException e)
        {
            //mostro as desculpas quando da erro de salvar o arquivo
            JOptionPane.showMessageDialog(null, "Error saving scheduler's output!", "Error...", JOptionPane.ERROR_MESSAGE);
        }
    }//fim salvar

    public void salvarEntrada(String algoritmo)
    {
        String entrada = "";

        entrada += processadoresList.size()+"\n";

        for(Processador proc : processadoresList)
            entrada += proc.getNome()+"\n";


        entrada += tamanhoDaJanela+"\n";

        for(Processador proc : processadoresList)
            for(int i = 0; i < proc.getTarefasList().size(); i++)
            {
                entrada += "Processor = "+proc.getNome()+", ";
                entrada += "Name = "+proc.getTarefasList().get(i).getNome()+", ";
                entrada += "Load = "+proc.getTarefasList().get(i).getCarga()+", ";
                entrada += "Deadline = "+proc.getTarefasList().get(i).getDeadline()+", ";

                entrada += "Resources = ";
                try
                {
                    // Each task is written as one line: processor, name, load, deadline and its
                    // resources.
                    for(Object rec: proc.getTarefasList().get(i).getRecursos())
                    {
                        entrada+=rec+" ";
                    }
                }
                catch(Exception e)
                {
                    // continue skips only the rest of this iteration; the finally block still
                    // appends the line break.
                    continue;
                }
                finally
                {
                    entrada+="\n";
                }
            }//fim for


        try
        {
             //dados para identificar o testes com o mesmo algoritmo
            Date data = new Date();
            Format formatter = new SimpleDateFormat("dd-MMM-HH-mm-ss");
            String dataFormatada = formatter.format(data);
            // Records this save's timestamp so callers can match it through getDataString.
            dataString = dataFormatada;


            // abrindo o arquivo
            File file = new File(algoritmo+dataFormatada+" INPUT.txt");
            FileWriter writer = new FileWriter(file);

             // As in salvarSaida, the final newline is left out.
             writer.write(entrada, 0, entrada.length() -1);
            //fecha writer e arquivo
            writer.close();
        }
        catch(IOException e)
        {
            //mostro as desculpas quando da erro de salvar o arquivo
            JOptionPane.showMessageDialog(null, "Error saving scheduler's output!", "Error...", JOptionPane.ERROR_MESSAGE);
        }

    }//fim salvar




}//fim classe
