/*
 * Holds one task's name, arrival data, occurrence times and its lists of start and end times, plus
 * a migrated flag; the constructor sets all but the flag.
 */
package VelbeDor.Gerador;

import java.util.ArrayList;

public class ObjetoTarefaParaGrafico 
{
	private String nome;
	private float periodo;
    private float chegada;
    private int numeroDeOcorrencias;
    private float temposDeOcorrencia[];
    private ArrayList temposDeInicio;
    private ArrayList temposDeTermino;
    /**
     * False until setMigrada changes it.
     */
    boolean migrada;
	
	/**
	 * Stores the given array and lists themselves, not copies, so later changes by the caller show
	 * through the getters.
	 */
	public ObjetoTarefaParaGrafico(String nom, float per, float che, int numOc, float[] oc, ArrayList in, ArrayList term)
	{
		this.nome = nom;
		this.periodo = per;
		this.chegada = che;
		this.temposDeOcorrencia = oc;
		this.temposDeInicio = in;
		this.temposDeTermino = term;
		this.numeroDeOcorrencias = numOc;
	}
	
	public String getNome()
	{
		return this.nome;
	}

	public ArrayList getTemposDeInicio()
	{
		return this.temposDeInicio;
	}

	public ArrayList getTemposDeTermino()
	{
		return this.temposDeTermino;
	}

	public float[] getTemposDeOcorrencias()
	{
		return this.temposDeOcorrencia;
	}
	
	public boolean isMigrada() 
	{
		return migrada;
	}
	
	public void setMigrada(boolean flag)
	{
		migrada = flag;
	}
}
