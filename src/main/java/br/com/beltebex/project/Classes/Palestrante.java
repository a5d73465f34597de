/*
 * Plain holder of a speaker's name, company, role and thumbnail address.
 */
package br.com.beltebex.project.Classes;

/**
 * A speaker as the agenda lists it.
 */
public class Palestrante {
    public String Nome;

    public String Empresa;

    public String Cargo;

    /**
     * Address of the avatar's thumbnail.
     */
    public String AvatarThumb;
}
