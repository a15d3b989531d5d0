package com.veldetro.almullatravels;

/**
 * One hotel room: its adults, its children and the two children's ages. A new room has 2 adults,
 * no children, and both ages at 1, the first entry of the age spinners.
 */
public class Room {
	int adult_count = 2;
	int child_count = 0;
	int child1_age = 1;
	int child2_age = 1;

	public int getAdultCount() {
		return adult_count;
	}

	public int getChildCount() {
		return child_count;
	}

	public int getChild1Age() {
		return child1_age;
	}

	public int getChild2Age() {
		return child2_age;
	}

	public void setChild1Age(int age) {
		child1_age = age;
	}

	public void setChild2Age(int age) {
		child2_age = age;
	}
}
