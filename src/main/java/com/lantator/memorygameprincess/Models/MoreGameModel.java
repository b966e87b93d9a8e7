/*
 * Plain data holder for a game entry's package name, icon and display name, with public fields
 * plus matching getters and setters.
 */
package com.lantator.memorygameprincess.Models;

public class MoreGameModel {

	public MoreGameModel(){}
	
	public String PackageName;
	public String Icon;
	public String Name;
	public String getPackageName() {
		return PackageName;
	}
	public void setPackageName(String packageName) {
		PackageName = packageName;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getIcon() {
		return Icon;
	}
	public void setIcon(String icon) {
		Icon = icon;
	}
}
