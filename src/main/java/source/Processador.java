/*
 * Models one processor: the aperiodic tasks assigned to it, their occurrences, a sorted resource
 * set, counters and an accumulated slack time. Most recording methods take a task name, scan
 * tarefasList for the first task with that name, forward the value to it and stop there; an
 * unknown name records nothing. getTarefasListTarefa builds a fresh list on each call, and
 * processadoresFocoList links this processor to others.
 */
package source;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeSet;

/**
 * Classe que define um Processador
 */
public class Processador {

    /**
     * All four counters start at zero, and their add methods raise them by one.
     */
    int indiceDaJanelaAtual, numeroDeTarefasEfetivamenteExecutadas, numeroDeTarefasMigradasOut, numeroDeTarefasMigradasIn;
    float tempoProcessador;
    float tempoDeFolga;
    String nome;
    TreeSet<String> recursos;
    ArrayList<TarefaAperiodica> tarefasList;
    ArrayList<TarefaBasica> tarefasOcorrenciasList;
    /**
     * This stays null until getTarefasListTarefa is first called, and that method replaces it on
     * every call.
     */
    ArrayList<Tarefa> tarefasListTarefa;
    ArrayList<Processador> processadoresFocoList;

    public Processador(String nom) {

        nome = nom;
        tarefasList = new ArrayList<TarefaAperiodica>();
        tarefasOcorrenciasList = new ArrayList<TarefaBasica>();
        processadoresFocoList = new ArrayList<Processador>();
        recursos = new TreeSet<String>();
    }

    public String getNome() {

        return nome;
    }

    public int getIndiceDaJanelaAtual() {

        return indiceDaJanelaAtual;
    }

    public float getTempoProcessador() {

        return tempoProcessador;
    }

    public ArrayList<TarefaAperiodica> getTarefasList() {

        return tarefasList;
    }

    public ArrayList<Tarefa> getTarefasListTarefa() {
        tarefasListTarefa = new ArrayList<Tarefa>();
        Iterator it = tarefasList.iterator();
        while (it.hasNext()) {
            Tarefa tar = (Tarefa) it.next();
            // contains relies on TarefaAperiodica.equals, so tasks with the same name and arrival
            // time appear once. For tasks T at 0, T at 0 and T at 5, the result holds T at 0 and T
            // at 5.
            if (!tarefasListTarefa.contains(tar)) {
                tarefasListTarefa.add(tar);
            }
        }
        return tarefasListTarefa;
    }

    public ArrayList<TarefaBasica> getTarefasOcorrenciasList() {

        return tarefasOcorrenciasList;
    }

    public void addTarefa(TarefaAperiodica tarefa) {

        tarefasList.add(tarefa);
    }

    public void addRecursos(String recurso) {
        recursos.add(recurso);
    }

    void addTarefaOcorrencia(TarefaBasica tar) {

        tarefasOcorrenciasList.add(tar);
    }

    void addNumeroDeOcorrencias(String nome) {

        TarefaAperiodica tarefaTemp;

        Iterator iterator = tarefasList.iterator();
        //Percorrendo o objecto tarefasAperiodicas para achar a
        //tarefa desejada
        while (iterator.hasNext()) {
            tarefaTemp = (TarefaAperiodica) iterator.next();
            //Caso seja encontrada é incrementando o numero de ocorrencias

            if (tarefaTemp.getNome().equals(nome)) {
                // Breaking at the first match means that, with duplicate names, only the earliest
                // task in the list is counted, as in the other name-based methods.
                tarefaTemp.addNumeroDeOcorrencias();
                break;
            }
        }
    }

    void addInstanteDeOcorrencias(String nome, float inst) {

        TarefaAperiodica tarefaTemp;

        Iterator iterator = tarefasList.iterator();
        //Percorrendo o objeto tarefasAperiodicas para achar a
        //tarefa desejada
        while (iterator.hasNext()) {
            tarefaTemp = (TarefaAperiodica) iterator.next();
            //Caso seja encontrada é adicionado o instante da ocorrencia
            if (tarefaTemp.getNome().equals(nome)) {
                tarefaTemp.addInstanteDeOcorrencia(inst);
                break;
            }
        }
    }

    void addTempoInicioExecucao(float inicio, String nome) {

        TarefaAperiodica tarefaTemp;

        Iterator iterator = tarefasList.iterator();
        //Percorrendo o objecto tarefasAperiodicas para achar a
        //tarefa desejada
        while (iterator.hasNext()) {
            tarefaTemp = (TarefaAperiodica) iterator.next();
            //Caso seja encontrada é adicionado o tempo de inicio de execucao

            if (tarefaTemp.getNome().equals(nome)) {
                tarefaTemp.addTempoInicioExecucao(inicio);
                break;
            }
        }
    }

    void addTempoTerminoExecucao(float termino, String nome) {

        for (TarefaAperiodica tarefaTemp : tarefasList) {
            if (tarefaTemp.getNome().equals(nome)) {
                tarefaTemp.addTempoTerminoExecucao(termino);
                break;
            }
        }
    }

    void addPerdaDeDeadline(String nome, float tempoTermino, float deadline) {

        for (TarefaAperiodica tarefaTemp : tarefasList) {
            if (tarefaTemp.getNome().equals(nome)) {
                tarefaTemp.addNumeroDeAtrasos();
                // The delay is the finish time minus the deadline, so finishing at 12 with
                // deadline 10 records 2. No check is made here, so the caller decides that a
                // deadline was missed.
                tarefaTemp.addTempoAtraso((tempoTermino - deadline));
                break;
            }
        }
    }

    void addTempoEntrega(float termino, float ocorrencia, String nome) {

        for (TarefaAperiodica tarefaTemp : tarefasList) {
            if (tarefaTemp.getNome().equals(nome)) {
                // The response time is finish minus occurrence, so an occurrence at 4 that
                // finishes at 9 records 5.
                tarefaTemp.addTempoEntregaExecucao(termino - ocorrencia);
                break;
            }
        }
    }

    void addIndiceDaJanelaAtual() {

        indiceDaJanelaAtual++;
    }

    @Override
    public String toString() {

        return "Name = " + this.getNome() + ", Resources = " + getRecursosString();
    }

    public String getRecursosString() {

        // TreeSet iteration is sorted, so resources R2 and R1 give "R1 R2 " with a trailing space,
        // and an empty set gives an empty string.
        String retorno = "";

        for (String s : recursos) {
            retorno += s + " ";
        }

        return retorno;
    }

    public TreeSet<String> getRecursos() {

        return recursos;
    }

    public void setTempoProcessador(float tempoProcessador) {

        this.tempoProcessador = tempoProcessador;
    }

    public void setTarefasOcorrenciasList(ArrayList<TarefaBasica> tarefasOcorrenciasList) {

        // This replaces the list reference, so tasks added earlier through addTarefaOcorrencia are
        // no longer in it.
        this.tarefasOcorrenciasList = tarefasOcorrenciasList;
    }

    public void addTempoDeFolga(float tempoFolga) {
        // Slack accumulates across calls and is not reset here.
        tempoDeFolga += tempoFolga;
    }

    public float getTempoDeFolga() {
        return tempoDeFolga;
    }

    public boolean containsTarefa(String nome) {

        Tarefa tar;

        Iterator iterator = tarefasList.iterator();
        while (iterator.hasNext()) {
            // This matches by name only, regardless of arrival time, whereas getTarefasListTarefa
            // compares name and arrival.
            tar = (Tarefa) iterator.next();
            if (tar.getNome().equals(nome)) {
                return true;
            }
        }
        return false;
    }

    public void addNumeroDeTarefasEfetivamenteExecutadas() {
        numeroDeTarefasEfetivamenteExecutadas++;
    }

    public int getTarefaEfetivamenteExecutada() {
        return numeroDeTarefasEfetivamenteExecutadas;
    }

    public void addNumeroDeTarefasMigradasOut() {
        numeroDeTarefasMigradasOut++;
    }

    public int getNumeroDeTarefasMigradasOut() {
        return numeroDeTarefasMigradasOut;
    }

    public void addNumeroDeTarefasMigradasIn() {
        numeroDeTarefasMigradasIn++;
    }

    public int getNumeroDeTarefasMigradasIn() {
        return numeroDeTarefasMigradasIn;
    }

    public void addProcessadorFoco(Processador processadorFoco) {
        // Duplicates are allowed, so adding the same processor twice lists it twice.
        processadoresFocoList.add(processadorFoco);
    }

    public ArrayList<Processador> getProcessadorFocoList() {
        return processadoresFocoList;
    }
}
