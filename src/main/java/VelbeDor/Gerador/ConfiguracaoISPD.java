/*
 * Declares an empty public class that has no fields or methods.
 */
package VelbeDor.Gerador;

public class ConfiguracaoISPD{
	
}
