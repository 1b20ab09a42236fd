/*
 * Keeps an ordered list of items and computes neighbouring or random indexes over it, signalling
 * either end of the list with an exception that carries the index to wrap to.
 */
package fr.drateria.dul.j.android.soundboard;

import fr.drateria.dul.j.android.soundboard.exceptions.OutOfCollectionException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public abstract class Collection<T> {

	protected ArrayList<T> list = new ArrayList<T>();
	private Random random = new Random();
	
	public void add(T t){list.add(t);}
	public T get(int pos){return list.get(pos);}
	
	/**
	 * With three items, pos 2 throws carrying 0, and getPreviousPosition(0) throws carrying 2, so
	 * callers can wrap around.
	 */
	public int getNextPosition(int pos) throws OutOfCollectionException{
		if(pos+1 < list.size()){return pos+1;}
		else{throw new OutOfCollectionException(0);}
	}
	
	public int getPreviousPosition(int pos) throws OutOfCollectionException{
		if(pos-1 >= 0){return pos-1;}
		else{throw new OutOfCollectionException(list.size()-1);}
	}
	
	/**
	 * An empty list makes Random.nextInt throw IllegalArgumentException.
	 */
	public int getRandomPosition(){return random.nextInt(list.size());}
	
	public abstract ArrayList<HashMap<String, String>> getList();
}
