/*
 * Holds the mod identifier that RulesForTheeMod passes to its logger, registry helper and
 * registrar lookup.
 */
package com.lorsator.rulesforthee;

public class ModInfo
{
    public static final String MOD_ID = "rulesforthee";
}
