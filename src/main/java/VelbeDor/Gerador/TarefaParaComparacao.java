/*
 * A plain record of name, arrival, exit and load, used to compare task executions. compara, equals
 * and compareTo all match on name, arrival and exit and ignore load.
 */
package VelbeDor.Gerador;

public class TarefaParaComparacao {
    float chegada;
    float saida;
    float carga;
    String nome;
    
    TarefaParaComparacao(String nom,float che, float sai, float car){
        nome = nom;
        chegada = che;
        saida = sai;
        carga = car;
    }
    
    TarefaParaComparacao(){
        nome = null;
        chegada = 0;
        saida = 0;
        carga = 0;
    }
    
    float getChegada(){
        return chegada;
    }
    float getSaida(){
        return saida;
    }
    float getCarga(){
        return carga;
    }
    String getNome(){
        return nome;
    }
    
    void setNome(String name){
        this.nome = name;
    }
    
    void setCarga(float carg){
        this.carga = carg;
    }
    
    void setChegada(float chega){
        this.chegada = chega;
    }
    
    void setSaida(float said){
        this.saida = said;
    }
    
    boolean compara(TarefaParaComparacao tar){
        if (nome.equals(tar.getNome()) && chegada == tar.getChegada() && saida == tar.getSaida())
            return true;
        return false;
    }
    
    /**
     * Takes a TarefaParaComparacao rather than an Object, so it overloads Object.equals instead of
     * overriding it, and collections still use the inherited identity check.
     */
    boolean equals(TarefaParaComparacao tar){
    	if (nome.equals(tar.getNome()) && chegada == tar.getChegada() && saida == tar.getSaida())
            return true;
        return false;	
    }
    
    
	/**
	 * Returns 0 on a full match and otherwise orders by name only. Two tasks with the same name
	 * but different times each return -1 when compared to the other.
	 */
	public int compareTo(TarefaParaComparacao tar) {
		if (this.getNome().equals(tar.getNome()) && this.getChegada() == tar.getChegada() && this.getSaida() == tar.getSaida())
			return 0;
		else{
		    if (this.getNome().compareTo(tar.getNome())>0)
			return 1;
		    return -1 ;
		}
		
	}
    
    
    
    
}
