/*
 * Carries one task's name, timing values and lists of start and end times, all set in a single
 * constructor call and then read through getters. Only the migrada flag can change afterwards.
 */
package source;

import java.util.ArrayList;

public class ObjetoTarefaParaGrafico {

    private String nome;
    private float periodo;
    private float chegada;
    private int numeroDeOcorrencias;
    private float[] temposDeOcorrencia;
    private ArrayList temposDeInicio;
    private ArrayList temposDeTermino;
    boolean migrada;

    /**
     * The array and lists are kept by reference, so later changes by the caller show through the
     * getters.
     */
    public ObjetoTarefaParaGrafico(String nom, float per, float che, int numOc, float[] oc, ArrayList in, ArrayList term) {

        nome = nom;
        periodo = per;
        chegada = che;
        temposDeOcorrencia = oc;
        temposDeInicio = in;
        temposDeTermino = term;
        numeroDeOcorrencias = numOc;

    }

    public String getNome() {

        return nome;
    }

    public ArrayList getTemposDeInicio() {

        return temposDeInicio;
    }

    public ArrayList getTemposDeTermino() {

        return temposDeTermino;
    }

    public float[] getTemposDeOcorrencias() {

        return temposDeOcorrencia;
    }

    public boolean isMigrada() {
        return migrada;
    }

    public void setMigrada(boolean flag) {
        migrada = flag;
    }
}
