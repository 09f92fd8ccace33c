package unnamed;

/**
 * Told by the wanxiao_navbar JS API of the colour and type ("normal" / "light") the page asks for.
 */
public interface NavbarListener {

    void onNavbarColorChanged(int color, String navbarType);
}
