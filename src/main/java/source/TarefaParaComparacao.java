/*
 * Holds a task's name, arrival, exit time and load so two records can be matched; compara, equals
 * and compareTo all count two records as the same when name, arrival and exit are equal, and all
 * ignore load.
 */
package source;

//Define a classe TarefaParaComparacao.
public class TarefaParaComparacao
{
	float chegada;
	float saida;
	float carga;
	String nome;

	TarefaParaComparacao(String nom, float che, float sai, float car)
	{
		nome = nom;
		chegada = che;
		saida = sai;
		carga = car;
	}

	TarefaParaComparacao()
	{
		nome = null;
		chegada = 0;
		saida = 0;
		carga = 0;
	}

	float getChegada() { return chegada;  }
	float getSaida() { return saida;  }
	float getCarga() { return carga;  }
	String getNome() { return nome;  }

	void setNome(String name){ nome = name;  }
	void setCarga(float carg){ carga = carg;   }
	void setChegada(float chega){ chegada = chega;  }
	void setSaida(float said){  saida = said;   }

///////////////METODOS PARA COMPARACAO///////////////////
	boolean compara(TarefaParaComparacao tar)
	{
		if( nome.equals(tar.getNome()) && (chegada==tar.getChegada()) && (saida==tar.getSaida()) )
			return true;
		else
			return false;
	}

	boolean equals(TarefaParaComparacao tar)
	{
		if( nome.equals(tar.getNome()) && (chegada==tar.getChegada()) && (saida==tar.getSaida()) )
			return true;
		else
			return false;
	}

	/**
	 * Unequal records are ordered by name alone: two records both named A with arrivals 0 and 5
	 * give -1 whichever one is the receiver.
	 */
	public int compareTo(TarefaParaComparacao tar)
	{
		if( getNome().equals(tar.getNome()) && (getChegada()==tar.getChegada()) && (getSaida()==tar.getSaida()) )
			return 0;
		else if(getNome().compareTo(tar.getNome())>0)
			return 1;
		else
			return -1;
	}
}
