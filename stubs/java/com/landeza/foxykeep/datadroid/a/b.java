// Stands in for DataDroid's CustomRequestException (obfuscated name com.landeza.foxykeep.datadroid.a.b).
package com.landeza.foxykeep.datadroid.a;

public class b extends Exception {
}
