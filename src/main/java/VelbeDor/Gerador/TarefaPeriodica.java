/*
 * A periodic task whose deadline is set to its period. It also writes its period into a static
 * field shared by every instance.
 */
package VelbeDor.Gerador;

public class TarefaPeriodica extends Tarefa{

  private float periodo;
  /**
   * Every constructor overwrites it, and TarefaBasica.getPeriodo reads it.
   */
  private static float periodo2;

  public TarefaPeriodica(String nom,float carg,float period, float cheg){
    super(nom,carg,cheg);
    periodo = period;
    deadline = period;
    periodo2 = period;

  }


  public float getPeriodo(){
    return periodo;
  }

  public static float getPeriodo2(){
    return periodo2;
  }

  public String toString(){
    return "Name = "+nome+", Load = "+carga+", Period = "+periodo+", Priority = "+prioridade+", Arrival = "+chegada;
  }

  /**
   * Only another TarefaPeriodica with the same name and arrival counts as equal.
   */
  public boolean equals(Object o2) {
		if ((o2 instanceof TarefaPeriodica) && this.getNome().equals(((TarefaBasica)o2).getNome()) && (this.getChegada() == ((TarefaBasica)o2).getChegada()) )
			return true;
		return false;
	}

  @Override
  public int hashCode() {
    return this.getNome().hashCode()+(int)this.getChegada();
  }



  
}
