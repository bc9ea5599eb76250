/*
 * Reuses AssessResultDrawRoot unchanged, so getData still returns an
 * AssessResultDrawRoot.DataBean.
 */
package com.example.xnPbTeacherEdition.root;

public class AssessResultFamilyRoot extends AssessResultDrawRoot {}
