${package}

/**
 * The code of the application model ${className}.tsrx.
 */
public class ${className} {
}
