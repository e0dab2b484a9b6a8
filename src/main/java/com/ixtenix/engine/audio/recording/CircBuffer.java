package com.ixtenix.engine.audio.recording;

import java.lang.reflect.Array;

/**
 *
 * Thread safe Circular Buffer
 * - consumer has to clear old buffer explicitly
 */
public class CircBuffer<E> {

	private int head, tail;
	private E[] data;
	private Class<E> clazz;
	
	/**
	 * Size must be positive; zero or negative throws at construction, so indexing by modulo length
	 * never divides by zero.
	 */
	public CircBuffer(Class<E> c, int size) {
		this.clazz = c;
		if (size > 0) {
			data = (E[])Array.newInstance(clazz, size);
		} else {
			throw new IllegalStateException();
		}
	}
	
	
	/**
	 * Push to CircBuffer, it (circular) overwrites old data on a full buffer. This implementation
	 * overwrites data on buffer still unclean/un-popped by the consumer.
	 */
	public synchronized void push(E c) {
		data[head]= c;
		// After wrapping onto tail the buffer was full, so tail moves ahead and the oldest element
		// is dropped; a buffer of size n holds at most n-1 unread items.
		head = (head + 1)%data.length;
		if (tail == head) {
			data[tail] = null;
			tail = (tail + 1)%data.length;
		}
	}
	
	/**
	 * Pops element on tail location. Exs are not thrown
	 * @return E or null if buffer is empty
	 */
	public synchronized E pop() {
		
		// Emptiness is judged by a null slot, not by tail == head, so pushing a null element makes
		// it look empty here.
		if (data[tail] == null) {
			return null;
		} else {
			E val = data[tail];
			data[tail] = null;
			if (tail != head) {
				tail = (tail + 1)%data.length;
			}
			return val;
		}
	}
	
	/**
	 * Peek at element but don't remove from buffer
	 * @return E or null if buffer is empty
	 */
	public synchronized E peek() {
		return data[tail];
	}
	
	public synchronized boolean isEmpty() {
		return tail == head;
	}
	
	public synchronized void clear() {
		// A new array is allocated instead of nulling slots, so readers holding the old array keep
		// their elements.
		data = (E[])Array.newInstance(clazz, data.length);
		head = 0;
		tail = 0;
	}
}
