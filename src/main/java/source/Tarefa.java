/*
 * Extends TarefaBasica with a per-task execution history: lists of start, interruption, end,
 * response and delay times, plus counts of occurrences and delays. The three-argument constructor
 * creates only the response and delay lists. The start, interruption and end lists are created on
 * their first add, so their getters return null until then. The long constructor adopts every list
 * the caller passes, by reference, and also sets the inherited jaExecutou flag.
 */
package source;

import java.util.ArrayList;

public class Tarefa extends TarefaBasica {

    ArrayList<Float> temposInicioDeExecucaoList;
    ArrayList<Float> temposInterrupcaoDeExecucaoList;
    ArrayList<Float> temposTerminoDeExecucaoList;
    ArrayList<Float> temposEntregaList;
    ArrayList<Float> temposAtrasoList;
    int numeroDeOcorrencias;
    int numeroDeAtrasos;

    public Tarefa(String nom, float carg, float cheg) {
        super(nom, carg, cheg);        
        // These numbers are initial capacities only; the lists grow as needed.
        temposAtrasoList = new ArrayList<Float>(2);
        temposEntregaList = new ArrayList<Float>(3);
    }

    public Tarefa(ArrayList<Float> temposInicio,
            ArrayList<Float> temposInterrupcao,
            ArrayList<Float> temposTermino,
            ArrayList<Float> temposEntrega,
            ArrayList<Float> temposAtraso,
            int numOcorrencias,
            int numAtrasos,
            boolean ja,
            String nom, float carg, float cheg) {
        super(nom, carg, cheg);
        // Lists passed as null stay null here. The start, interruption and end lists are created
        // on their first add, but addTempoEntregaExecucao and addTempoAtraso need non-null lists.
        temposInicioDeExecucaoList = temposInicio;
        temposInterrupcaoDeExecucaoList = temposInterrupcao;
        temposTerminoDeExecucaoList = temposTermino;
        temposEntregaList = temposEntrega;
        temposAtrasoList = temposAtraso;
        numeroDeOcorrencias = numOcorrencias;
        numeroDeAtrasos = numAtrasos;
        jaExecutou = ja;        
    }

    public int getNumeroDeOcorrencias() {

        return numeroDeOcorrencias;
    }

    public int getNumeroDeAtrasos() {

        return numeroDeAtrasos;
    }

    public ArrayList<Float> getTemposInicioDeExecucaoList() {

        return temposInicioDeExecucaoList;
    }

    public ArrayList<Float> getTemposTerminoDeExecucaoList() {

        return temposTerminoDeExecucaoList;
    }

    public ArrayList<Float> getTemposInterrupcaoDeExecucaoList() {

        return temposInterrupcaoDeExecucaoList;
    }

    public ArrayList<Float> getTemposEntregaList() {

        return temposEntregaList;
    }

    public ArrayList<Float> getTemposAtrasoList() {

        return temposAtrasoList;
    }

    public void setNumeroDeAtrasos(int numAtrasos) {

        numeroDeAtrasos = numAtrasos;
    }

    public void addNumeroDeOcorrencias() {

        numeroDeOcorrencias++;

    }

    public void addNumeroDeAtrasos() {
        numeroDeAtrasos++;
    }

    public void addTempoInicioExecucao(float tempo) {
        // Creating the list lazily lets a task that never runs keep a null list, which callers of
        // the getter must allow for.
        if (temposInicioDeExecucaoList == null) {
            temposInicioDeExecucaoList = new ArrayList<Float>(3);
        }
        temposInicioDeExecucaoList.add(tempo);
    }

    public void addTempoTerminoExecucao(float tempo) {
        if (temposTerminoDeExecucaoList == null) {
            temposTerminoDeExecucaoList = new ArrayList<Float>(3);
        }
        temposTerminoDeExecucaoList.add(tempo);
    }

    public void addTempoInterrupcaoExecucao(float tempo) {
        if (temposInterrupcaoDeExecucaoList == null) {
            temposInterrupcaoDeExecucaoList = new ArrayList<Float>(3);
        }
        temposInterrupcaoDeExecucaoList.add(tempo);
    }

    public void addTempoEntregaExecucao(float tempo) {

        // There is no null check here, unlike the start and end methods, so this relies on the
        // list coming from a constructor.
        temposEntregaList.add(tempo);
    }

    public void addTempoAtraso(float tempo) {
        temposAtrasoList.add(tempo);
    }
}
