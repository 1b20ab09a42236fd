/*
 * Checked exception that carries an int position, set when it is built and read back through
 * getInvertPos.
 */
package fr.drateria.dul.j.android.soundboard.exceptions;

public class OutOfCollectionException extends Exception {

	private static final long serialVersionUID = 1L;
	private int invertPos=0;
	public OutOfCollectionException(int invertPos) {
		this.invertPos=invertPos;
	}
	public int getInvertPos(){
		return invertPos;
	}
}
