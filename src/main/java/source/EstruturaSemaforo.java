/*
 * Holds a name string and two float values, all set through the three-argument constructor or the
 * setters, plus a public consumed float that the setter writes and the getter returns. The
 * no-argument constructor leaves the name null, and all three floats start at zero.
 */
package source;

public class EstruturaSemaforo {
   private String nomeSemaforo;
   private  float crc;
   private  float irc;
   public float consumed;

   public EstruturaSemaforo(String sem, float cargaRC, float instanteRC){
         nomeSemaforo = sem;
         crc = cargaRC;
         irc = instanteRC;
      }


   public EstruturaSemaforo()
      { nomeSemaforo = null; crc = 0;  irc = 0;}

   public void setNomeSemaforo(String nome) { nomeSemaforo = nome; }

   public void setCRC(float cargaRC){ crc = cargaRC;}

   public void setIRC(float instanteRC) {irc = instanteRC;}

   public void setConsumed(float usedCPU) { consumed = usedCPU;}

   public String getNomeSemaforo() {return nomeSemaforo;}

   public float getCRC() {return crc;}

   public float getIRC() {return irc;}

   public float getConsumed() { return consumed;}
}
