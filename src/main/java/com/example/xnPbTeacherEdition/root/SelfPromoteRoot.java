/*
 * Declares nothing of its own; it is MineChoseListRoot under another type name.
 */
package com.example.xnPbTeacherEdition.root;

public class SelfPromoteRoot extends MineChoseListRoot {}
